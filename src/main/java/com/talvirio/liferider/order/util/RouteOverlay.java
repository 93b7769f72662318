package com.talvirio.liferider.order.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.blankj.utilcode.util.ColorUtils;
import com.talvirio.liferider.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a searched route on a BaiduMap: its line through every way point, in the colour resource
 * lineColorRes, and the start and terminal markers that getStartMarker and getTerminalMarker give
 * (none where they give null). A tap on those markers is consumed.
 */
public class RouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap mBaiduMap;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private final List<LatLng> mPoints = new ArrayList<>();
    private RouteLine mRoute;
    protected int lineColorRes = R.color.color_blue_e6;

    public RouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    protected void setRoute(RouteLine route) {
        mRoute = route;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * Replaces what this overlay drew before.
     */
    public void addToMap() {
        removeFromMap();
        if (mRoute == null) {
            return;
        }
        for (RouteStep step : mRoute.getAllStep()) {
            mPoints.addAll(step.getWayPoints());
        }
        if (mPoints.size() > 1) {
            mOverlays.add(mBaiduMap.addOverlay(new PolylineOptions().points(new ArrayList<>(mPoints)).width(10).color(ColorUtils.getColor(lineColorRes))));
        }
        addMarker(mRoute.getStarting().getLocation(), getStartMarker());
        addMarker(mRoute.getTerminal().getLocation(), getTerminalMarker());
    }

    private void addMarker(LatLng position, BitmapDescriptor icon) {
        if (icon != null) {
            mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions().position(position).icon(icon)));
            mPoints.add(position);
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : mOverlays) {
            overlay.remove();
        }
        mOverlays.clear();
        mPoints.clear();
    }

    /**
     * Moves and zooms the map so that the whole route shows.
     */
    public void zoomToSpan() {
        if (mPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng point : mPoints) {
            bounds.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return mOverlays.contains(marker);
    }
}
