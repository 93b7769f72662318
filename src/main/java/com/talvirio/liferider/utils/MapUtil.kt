package com.talvirio.liferider.utils

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.trace.model.TraceLocation

/**
 * Shows the traced position on a map as its location layer.
 */
class MapUtil(private val mapView: MapView) {
    init {
        mapView.map.isMyLocationEnabled = true
    }

    /** Moves the location layer to latLng and, with centre, the map too. */
    fun updateStatus(latLng: LatLng, centre: Boolean) {
        mapView.map.setMyLocationData(MyLocationData.Builder().latitude(latLng.latitude).longitude(latLng.longitude).build())
        if (centre) {
            mapView.map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
        }
    }

    fun onPause() {
        mapView.onPause()
    }

    fun clear() {
        mapView.map.clear()
    }

    companion object {
        /** The trace SDK's points are BD-09 like the map's. */
        fun convertTrace2Map(latLng: com.baidu.trace.model.LatLng): LatLng = LatLng(latLng.latitude, latLng.longitude)

        fun convertTraceLocation2Map(location: TraceLocation): LatLng = LatLng(location.latitude, location.longitude)
    }
}
