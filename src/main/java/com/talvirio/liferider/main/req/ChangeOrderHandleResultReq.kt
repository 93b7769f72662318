/*
 * Immutable request holder for a change-order result: change, type, order, region, rider.
 */
package com.talvirio.liferider.main.req

data class ChangeOrderHandleResultReq(val changeOrderId: Int, val changeOrderType: Int, val orderId: String, val regionId: Int, val riderId: Int)
