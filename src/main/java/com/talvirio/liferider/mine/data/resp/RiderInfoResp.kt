/*
 * Nullable holder pairing a rider's account info with their order info.
 */
package com.talvirio.liferider.mine.data.resp

import com.talvirio.liferider.mine.data.bean.RiderAccountInfo
import com.talvirio.liferider.mine.data.bean.RiderOrderInfo

data class RiderInfoResp(
    var riderAccountInfo: RiderAccountInfo? = null,
    var riderOrderinfo: RiderOrderInfo? = null
) {
    /**
     * Replaces the generated toString, printing the order field as riderOrderInfo.
     */
    override fun toString(): String {
        return "RiderInfoResp(riderAccountInfo=$riderAccountInfo, riderOrderInfo=$riderOrderinfo)"
    }
}
