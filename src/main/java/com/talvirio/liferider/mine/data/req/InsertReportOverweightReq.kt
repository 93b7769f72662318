/*
 * Immutable values in which the price is held as a String rather than as a number.
 */
package com.talvirio.liferider.mine.data.req

data class InsertReportOverweightReq(val orderId: String, val price: String, val riderId: Int)
