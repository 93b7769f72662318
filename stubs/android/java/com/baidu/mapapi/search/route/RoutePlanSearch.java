// Stand-in for the Baidu Map SDK's RoutePlanSearch: answers each search with one straight line
// between its two nodes, its length in metres and a duration at a plain speed for the mode, on the
// main looper. A node without a location gives RESULT_NOT_FOUND and no line.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.function.BiConsumer;

public class RoutePlanSearch {
    /**
     * Durations here come from fixed speeds in metres per second, not from a route service as in
     * the Baidu SDK: for example, a 1200 m walk gives 1200 / 1.2 = 1000 s, and the same 1200 m
     * driven gives 150 s.
     */
    private static final double WALK_MPS = 1.2, BIKE_MPS = 4.0, DRIVE_MPS = 8.0, TRANSIT_MPS = 5.0;

    private interface LineMaker<L extends RouteLine> {
        L make(LatLng from, LatLng to, int distance, int duration);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {}

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        return search(option, BIKE_MPS, new BikingRouteResult(), BikingRouteLine::new, OnGetRoutePlanResultListener::onGetBikingRouteResult);
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        return search(option, WALK_MPS, new WalkingRouteResult(), WalkingRouteLine::new, OnGetRoutePlanResultListener::onGetWalkingRouteResult);
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        return search(option, DRIVE_MPS, new DrivingRouteResult(), DrivingRouteLine::new, OnGetRoutePlanResultListener::onGetDrivingRouteResult);
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        return search(option, TRANSIT_MPS, new TransitRouteResult(), TransitRouteLine::new, OnGetRoutePlanResultListener::onGetTransitRouteResult);
    }

    /** Later answers are dropped. */
    public void destroy() {
        destroyed = true;
    }

    private <L extends RouteLine, R extends RouteResult<L>> boolean search(RoutePlanOption<?> option, double metresPerSecond,
            R result, LineMaker<L> lines, BiConsumer<OnGetRoutePlanResultListener, R> deliver) {
        if (destroyed || option == null) {
            return false;
        }
        LatLng from = option.from == null ? null : option.from.location;
        LatLng to = option.to == null ? null : option.to.location;
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // The length is the straight great-circle distance from DistanceUtil, rounded to whole
            // metres, where the Baidu SDK gives the length of a planned road or transit route.
            int metres = (int) Math.round(DistanceUtil.getDistance(from, to));
            result.getRouteLines().add(lines.make(from, to, metres, (int) Math.round(metres / metresPerSecond)));
        }
        handler.post(() -> {
            if (!destroyed && listener != null) {
                deliver.accept(listener, result);
            }
        });
        return true;
    }
}
