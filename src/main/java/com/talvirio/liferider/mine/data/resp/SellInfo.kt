package com.talvirio.liferider.mine.data.resp

/**
 * The shop of an order detail; lat/lng are BD-09.
 */
data class SellInfo(
    val sellName: String? = null,
    val sellAddress: String? = null,
    val sellPhone: String? = null,
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
