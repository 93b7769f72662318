/*
 * Holds the details of one mall order as immutable values, with a default for every property, so
 * an instance can be built from any subset of fields, for example MallOrderDetail() with zero
 * prices and empty strings.
 */
package com.talvirio.liferider.mine.data.resp

/**
 * Only goodsList is nullable, and it defaults to null rather than an empty list, so callers must
 * check for null; the seller and order coordinates are kept as strings, not numbers.
 */
data class MallOrderDetail(
    val actualPrice: Double = 0.0,
    val createTime: Long = 0,
    val deliveryAddress: String = "",
    val deliveryMethod: Int = 0,
    val goodsList: MutableList<Goods>? = null,
    val nowTime: Long = 0,
    val orderId: String = "",
    val orderState: String = "",
    val payExpireTime: Long = 0,
    val postage: Double = 0.0,
    val riderStatus: Int = 0,
    val sellId: Int = 0,
    val sellName: String = "",
    val sellPhone: String = "",
    val selllat: String = "",
    val selllng: String = "",
    val ordlat: String = "",
    val ordlng: String = "",
    val sendAddress: String = "",
    val sendPhone: String = "",
    val sendUserName: String = "",
    val plateNumber: Int = 0,
    val remark: String = "",
)
