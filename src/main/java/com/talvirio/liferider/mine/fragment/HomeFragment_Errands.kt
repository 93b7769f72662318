/*
 * Errand page reusing CommonErrandFragment with errand order type 2.
 */
package com.talvirio.liferider.mine.fragment

class HomeFragment_Errands : CommonErrandFragment() {


    override fun getErrandOrderType(): Int {
        return 2
    }
}
