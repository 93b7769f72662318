package com.talvirio.liferider.mine.map.takeout;

import com.baidu.mapapi.map.BaiduMap;

/**
 * The rider-to-shop riding route of the takeout list.
 */
public class BikingRouteOverlayTwo extends BikingRouteOverlay {

    public BikingRouteOverlayTwo(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
