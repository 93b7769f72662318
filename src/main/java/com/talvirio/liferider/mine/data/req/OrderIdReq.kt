/*
 * Holds one mutable order id string, and the type lets it be null.
 */
package com.talvirio.liferider.mine.data.req

data class OrderIdReq(var orderId: String?)
