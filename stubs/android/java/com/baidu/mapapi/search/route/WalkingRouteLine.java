// Stand-in for the Baidu Map SDK's WalkingRouteLine.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class WalkingRouteLine extends RouteLine {
    WalkingRouteLine(LatLng from, LatLng to, int distance, int duration) {
        super(from, to, distance, duration);
    }
}
