/*
 * Errand fragment variant that reports errand order type 1.
 */
package com.talvirio.liferider.mine.fragment

/**
 *  活动订单跑腿
 */
class HomeActivityFragment_Errands : CommonErrandFragment() {
    override fun getErrandOrderType(): Int {
        return 1
    }
}
