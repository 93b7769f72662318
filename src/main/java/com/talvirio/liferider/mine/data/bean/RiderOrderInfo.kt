/*
 * Pairs two nullable integer counts, and either one may be null on its own.
 */
package com.talvirio.liferider.mine.data.bean

data class RiderOrderInfo(
    var orderCount:Int?,
    var ordertotal:Int?
)
