/*
 * Plain holder of refund prices and their times.
 */
package com.talvirio.liferider.mine.data.req

data class RefundDetail(
    var actualPrice: Double,
    var refundTime: Long,
    var totalPrice: Double,
    var voucherEndTime: Long,
    var voucherPrice: Double
)
