package com.talvirio.liferider.mine.map.takeout;

import com.baidu.mapapi.map.BaiduMap;

/**
 * The shop-to-customer riding route of the takeout order screen.
 */
public class BikingRouteOverlayActivity extends BikingRouteOverlay {

    public BikingRouteOverlayActivity(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
