// Stand-in for the Baidu Trace SDK's TraceLocation: a real-time fix; status 0 is success, time is
// in seconds since 1970.
package com.baidu.trace.model;

public class TraceLocation {
    private final int status;
    private final double latitude;
    private final double longitude;
    private final long time;

    public TraceLocation(int status, double latitude, double longitude, long time) {
        this.status = status;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }
}
