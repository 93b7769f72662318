/*
 * Response pairing a current order with a drop-by order; either may be absent.
 */
package com.talvirio.liferider.order.data.resp

import com.talvirio.liferider.order.data.bean.Order

data class DropbyOrderResp(
    val currentOrder: Order? = null,
    val dropbyOrder: Order? = null
)
