/*
 * Request pairing a condition string with a numeric region id.
 */
package com.talvirio.liferider.mine.data.req

data class TransferOrderReq(
    val condition: String,
    val regionId: Int
)
