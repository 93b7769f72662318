/*
 * Holds a required order id string and a required rider id, which here is an Int rather than a
 * String.
 */
package com.talvirio.liferider.mine.data.req

data class RiderArriveShopReq(
    val orderId: String,
    val riderId: Int,
)
