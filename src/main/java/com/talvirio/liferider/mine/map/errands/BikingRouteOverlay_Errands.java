package com.talvirio.liferider.mine.map.errands;

import com.baidu.mapapi.map.BaiduMap;
import com.talvirio.liferider.mine.map.takeout.BikingRouteOverlay;

/**
 * The shop-to-customer riding route of the errand list.
 */
public class BikingRouteOverlay_Errands extends BikingRouteOverlay {

    public BikingRouteOverlay_Errands(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
