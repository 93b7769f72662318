/*
 * Mutable dish line with no default values, so all seven fields must be given when it is built.
 */
package com.talvirio.liferider.mine.data.req

data class Dishe(
    var conditions: String,
    var dishImgUrl: String,
    var dishOrderName: String,
    var dishesId: Int,
    var orderNumber: Int,
    var price: Double,
    var unitPrice: Double
)
