/*
 * Provides helpers for a Baidu map: moving the camera to a point with animation, and applying a
 * fixed set of UI settings. The three animateStatus overloads turn a BDLocation or a raw
 * latitude/longitude pair into a LatLng. That LatLng version builds a MapStatus from the target
 * and zoom, which defaults to 18, and animates the map to it.
 */
package com.talvirio.liferider.location

import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.LogoPosition
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng

object LocationUtil {
    fun animateStatus(location:BDLocation, baiduMap: BaiduMap, zoomValue:Float=18f){
         animateStatus(location.latitude,location.longitude,baiduMap,zoomValue)
    }
    fun animateStatus(lat:Double, lon:Double, baiduMap: BaiduMap, zoomValue:Float=18f){
        animateStatus(LatLng(lat,lon),baiduMap,zoomValue)
    }


    fun animateStatus(latLng: LatLng, baiduMap: BaiduMap, zoomValue:Float=18f){
        var builder = MapStatus.Builder()
        builder.target(latLng).zoom(zoomValue)
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
    }

    fun initMapSetting(mapview: MapView,baiduMap: BaiduMap){
        mapview.setLogoPosition(LogoPosition.logoPostionleftBottom)
        mapview.showScaleControl(true)
        mapview.showZoomControls(true)
        // uiSettings is reached with safe calls, so a null settings object skips the compass and
        // gesture settings while the MapView settings above still apply.
        var mUiSettings = baiduMap.uiSettings
        mUiSettings?.setCompassEnabled(false)
        mUiSettings?.setOverlookingGesturesEnabled(false);
        mUiSettings?.setScrollGesturesEnabled(true)
        mUiSettings?.setZoomGesturesEnabled(true)
        mUiSettings?.setRotateGesturesEnabled(false)
    }
}
