/*
 * Immutable order-change values, where only targetRiderId is optional and it defaults to null.
 */
package com.talvirio.liferider.mine.data.req

data class ChangeOrderByRiderReq(val orderId: String, val riderId: Int, val changeType: Int, val reason: String, val targetRiderId: Int? = null)
