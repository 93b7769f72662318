package com.talvirio.liferider.mine.map.mall;

import com.baidu.mapapi.map.BaiduMap;
import com.talvirio.liferider.mine.map.takeout.BikingRouteOverlay;

/**
 * The rider-to-shop riding route of the mall list.
 */
public class BikingRouteOverlayTwo_Mall extends BikingRouteOverlay {

    public BikingRouteOverlayTwo_Mall(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
