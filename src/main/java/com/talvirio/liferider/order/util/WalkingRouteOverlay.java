/*
 * Binds a walking route line to the RouteOverlay drawing; set it with setData before addToMap,
 * else nothing shows.
 */
package com.talvirio.liferider.order.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * Draws a walking route.
 */
public class WalkingRouteOverlay extends RouteOverlay {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        setRoute(line);
    }
}
