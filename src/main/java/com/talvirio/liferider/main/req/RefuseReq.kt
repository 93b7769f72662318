/*
 * Request holder whose three fields, rider, order and keywords, may all be null.
 */
package com.talvirio.liferider.main.req

data class RefuseReq(val riderId: String?, val orderId: String?, val keywords: String?)
