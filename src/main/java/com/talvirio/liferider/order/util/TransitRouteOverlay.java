/*
 * Binds a transit route line to the RouteOverlay drawing; setData must come before addToMap, or
 * nothing is drawn.
 */
package com.talvirio.liferider.order.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Draws a transit route.
 */
public class TransitRouteOverlay extends RouteOverlay {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        setRoute(line);
    }
}
