/*
 * Binds a driving route line to the RouteOverlay drawing; call setData before addToMap, which
 * draws nothing without one.
 */
package com.talvirio.liferider.order.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Draws a driving route.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        setRoute(line);
    }
}
