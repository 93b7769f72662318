package com.talvirio.liferider.mine.map.mall;

import com.baidu.mapapi.map.BaiduMap;
import com.talvirio.liferider.mine.map.takeout.BikingRouteOverlay;

/**
 * The rider-to-shop riding route of the mall order screen.
 */
public class BikingRouteOverlayActivityTwo_Mall extends BikingRouteOverlay {

    public BikingRouteOverlayActivityTwo_Mall(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
