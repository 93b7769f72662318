package com.talvirio.liferider.mine.map.mall;

import com.baidu.mapapi.map.BaiduMap;
import com.talvirio.liferider.mine.map.takeout.BikingRouteOverlay;

/**
 * The shop-to-customer riding route of the mall order screen.
 */
public class BikingRouteOverlayActivity_Mall extends BikingRouteOverlay {

    public BikingRouteOverlayActivity_Mall(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
