// Stand-in for the Baidu Trace SDK's LatLng: a BD-09 point.
package com.baidu.trace.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
