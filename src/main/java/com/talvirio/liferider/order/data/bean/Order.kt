/*
 * Carries one order's state, number, addresses, expected delivery time and route as points.
 */
package com.talvirio.liferider.order.data.bean

data class Order(
    val orderState: String,
    val orderNo: String,
    val expectedDeliveryTime: Long,
    val sellAddr: String,
    val userAddr: String,
    val routeMap: List<GeoLocation>
)
