/*
 * Holds a nullable rider id and lat and lng kept as strings, plus a type that defaults to 0.
 */
package com.talvirio.liferider.mine.data.req

data class RiderOrderReq (
    var riderId: Int? = null,
    var lat: String? = null,
    var lng: String? = null,
    var type: Int = 0
)
