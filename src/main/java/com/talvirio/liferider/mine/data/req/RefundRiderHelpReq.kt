/*
 * Carries an order id and a rider id, both required non-null strings.
 */
package com.talvirio.liferider.mine.data.req

data class RefundRiderHelpReq (
    val orderId:String,
    val riderId:String,
    )
