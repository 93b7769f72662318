package com.talvirio.liferider.mine.map.assemble;

import com.baidu.mapapi.map.BaiduMap;
import com.talvirio.liferider.mine.map.takeout.BikingRouteOverlay;

/**
 * The shop-to-customer riding route of the group-buy order screen.
 */
public class BikingRouteOverlayActivity_Assemble extends BikingRouteOverlay {

    public BikingRouteOverlayActivity_Assemble(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
