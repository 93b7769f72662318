/*
 * Subclasses RouteOverlay for a riding route: setData passes the line to setRoute, while the
 * marker and colour setters only store values that the overrides and the inherited field hand
 * back. Until set, getStartMarker and getTerminalMarker return null.
 */
package com.talvirio.liferider.mine.map.takeout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.talvirio.liferider.order.util.RouteOverlay;

/**
 * Draws a riding route with the start and end icons and the line colour resource the caller sets.
 */
public class BikingRouteOverlay extends RouteOverlay {
    private BitmapDescriptor mStartMarker;
    private BitmapDescriptor mEndMarker;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BikingRouteLine line) {
        setRoute(line);
    }

    public void setStartMarker(BitmapDescriptor startMarker) {
        mStartMarker = startMarker;
    }

    public void setEndMaker(BitmapDescriptor endMarker) {
        mEndMarker = endMarker;
    }

    /**
     * Stores a colour resource id, not a colour value, in the inherited lineColorRes field.
     */
    public void setLineColor(int colorRes) {
        lineColorRes = colorRes;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return mStartMarker;
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return mEndMarker;
    }
}
