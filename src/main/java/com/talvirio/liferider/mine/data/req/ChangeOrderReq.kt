/*
 * Immutable values that name an order and a rider, and require a target rider id.
 */
package com.talvirio.liferider.mine.data.req

data class ChangeOrderReq(val orderId: String, val riderId: Int, val targetRiderId: Int)
