// Stand-in for the Baidu Trace SDK's Point: a gathered position and its time (seconds since 1970).
package com.baidu.trace.model;

public class Point {
    private final LatLng location;
    private final long locTime;

    public Point(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() {
        return location;
    }

    public long getLocTime() {
        return locTime;
    }
}
