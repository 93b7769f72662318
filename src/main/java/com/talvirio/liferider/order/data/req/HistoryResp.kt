/*
 * Holds history results: a list of this package's Order, not the bean one, plus a count kept as a
 * string.
 */
package com.talvirio.liferider.order.data.req

data class HistoryResp(
    /**
     * 订单列表
     */
    val orderList: List<Order>,
    /**
     * 订单单数
     */
    val orderCount: String
)
