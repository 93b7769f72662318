/*
 * Describes one history order entry: creation time as a Long, a row id, an order id and a price.
 */
package com.talvirio.liferider.order.data.req

data class Order(
    /**
     * 创建时间
     */
    val createTime: Long,

    /**
     * 序号
     */
    val id: Int,

    /**
     * 订单id
     */
    val orderId: String,

    /**
     * 订单金额
     */
    val orderPrice: Double
)
