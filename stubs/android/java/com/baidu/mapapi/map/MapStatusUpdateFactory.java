// Stand-in for the Baidu Map SDK's MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate((s, w, h) -> new MapStatus(target, s.zoom));
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate((s, w, h) -> new MapStatus(s.target, zoom));
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate((s, w, h) -> new MapStatus(status.target != null ? status.target : s.target,
                Float.isNaN(status.zoom) ? s.zoom : status.zoom));
    }

    /** Fits the bounds in the map view. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate((s, w, h) -> fit(bounds, w, h, s.zoom));
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate((s, w, h) -> fit(bounds, width, height, s.zoom));
    }

    /** The bounds centred, at the highest zoom (web-mercator scale, 3 to 21) that shows them in width x height px. */
    private static MapStatus fit(LatLngBounds bounds, int width, int height, float zoom) {
        LatLng c = bounds.getCenter();
        if (width <= 0 || height <= 0) {
            return new MapStatus(c, zoom);
        }
        double metresPerPx = Math.max(
                DistanceUtil.getDistance(new LatLng(c.latitude, bounds.southwest.longitude), new LatLng(c.latitude, bounds.northeast.longitude)) / width,
                DistanceUtil.getDistance(new LatLng(bounds.southwest.latitude, c.longitude), new LatLng(bounds.northeast.latitude, c.longitude)) / height);
        double fitting = Math.floor(Math.log(156543.03 * Math.cos(Math.toRadians(c.latitude)) / metresPerPx) / Math.log(2));
        return new MapStatus(c, (float) Math.max(3, Math.min(21, fitting)));
    }
}
