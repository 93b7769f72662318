package com.talvirio.liferider.mine.map.assemble;

import com.baidu.mapapi.map.BaiduMap;
import com.talvirio.liferider.mine.map.takeout.BikingRouteOverlay;

/**
 * The rider-to-shop riding route of the group-buy order screen.
 */
public class BikingRouteOverlayActivityTwo_Assemble extends BikingRouteOverlay {

    public BikingRouteOverlayActivityTwo_Assemble(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
