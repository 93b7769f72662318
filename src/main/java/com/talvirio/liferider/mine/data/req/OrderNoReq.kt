/*
 * Request body that carries only an order number string.
 */
package com.talvirio.liferider.mine.data.req

data class OrderNoReq(
    val orderNo: String
)
