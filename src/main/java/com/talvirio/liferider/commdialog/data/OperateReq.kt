/*
 * Request payload carrying an order id, a rider id and a status code.
 */
package com.talvirio.liferider.commdialog.data

data class OperateReq(val orderId:String,val riderId:Int,val status:Int)
