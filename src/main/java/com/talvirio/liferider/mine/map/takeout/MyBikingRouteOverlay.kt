/*
 * Swaps the start and terminal marker icons of the biking route overlay for the ic_space_1px
 * drawable. Both overridden getters return the same resource, so the two ends of the route use one
 * image.
 */
package com.talvirio.liferider.mine.map.takeout

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.talvirio.liferider.R

/**
 * 类的功能描述：
 * 地图路线覆盖物
 * 1.改写起点、终点覆盖物icon
 */
class MyBikingRouteOverlay(baiDuMap: BaiduMap) : BikingRouteOverlay(baiDuMap){

    override fun getStartMarker(): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_space_1px)
    }

    override fun getTerminalMarker(): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_space_1px)
    }

}
