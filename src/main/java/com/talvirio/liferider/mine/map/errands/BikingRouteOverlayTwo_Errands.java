package com.talvirio.liferider.mine.map.errands;

import com.baidu.mapapi.map.BaiduMap;
import com.talvirio.liferider.mine.map.takeout.BikingRouteOverlay;

/**
 * The rider-to-shop riding route of the errand list.
 */
public class BikingRouteOverlayTwo_Errands extends BikingRouteOverlay {

    public BikingRouteOverlayTwo_Errands(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
