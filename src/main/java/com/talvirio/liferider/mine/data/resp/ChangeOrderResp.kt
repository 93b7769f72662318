/*
 * Holds one change-order record; every field falls back to zero or an empty string.
 */
package com.talvirio.liferider.mine.data.resp

data class ChangeOrderResp(
    val createTime: Long = 0,
    val expireTime: Long = 0,
    val id: Int = 0,
    val orderId: String = "",
    val riderId: Int = 0,
    val status: Int = 0,
    val targetRiderId: Int = 0
)
