package com.talvirio.liferider.mine.map.takeout;

import com.baidu.mapapi.map.BaiduMap;

/**
 * The rider-to-shop riding route of the takeout order screen.
 */
public class BikingRouteOverlayActivityTwo extends BikingRouteOverlay {

    public BikingRouteOverlayActivityTwo(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
