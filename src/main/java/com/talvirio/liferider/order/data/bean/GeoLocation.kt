/*
 * Holds one latitude/longitude pair as doubles; the bean Order lists these in routeMap.
 */
package com.talvirio.liferider.order.data.bean

data class GeoLocation(
    val lat: Double,
    val lng: Double,
)
