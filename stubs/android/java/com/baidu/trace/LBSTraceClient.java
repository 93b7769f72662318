// Stand-in for the Baidu Trace (鹰眼) SDK's LBSTraceClient. It records whether tracing and
// gathering run and answers each call on the main looper with status 0; positions come from the
// location stand-in (com.baidu.location.LocationClient.settingLocation). Nothing is uploaded.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.Point;
import com.baidu.trace.model.TraceLocation;

public class LBSTraceClient {
    private static final String SUCCESS = "成功";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Trace trace;
    private boolean gathering;

    public LBSTraceClient(Context context) {}

    public void startTrace(Trace trace, OnTraceListener listener) {
        this.trace = trace;
        handler.post(() -> {
            listener.onBindServiceCallback(0, SUCCESS);
            listener.onStartTraceCallback(0, SUCCESS);
        });
    }

    /** Stopping the trace stops gathering too. */
    public void stopTrace(Trace trace, OnTraceListener listener) {
        this.trace = null;
        gathering = false;
        handler.post(() -> listener.onStopTraceCallback(0, SUCCESS));
    }

    public void startGather(OnTraceListener listener) {
        gathering = true;
        handler.post(() -> listener.onStartGatherCallback(0, SUCCESS));
    }

    public void stopGather(OnTraceListener listener) {
        gathering = false;
        handler.post(() -> listener.onStopGatherCallback(0, SUCCESS));
    }

    /** Nothing is gathered here, so there is nothing to add attributes to. */
    public void setOnCustomAttributeListener(OnCustomAttributeListener listener) {}

    /** Gathering and packing intervals (seconds): points are never gathered here, so they change nothing. */
    public void setInterval(int gatherInterval, int packInterval) {}

    /** The app polls queryRealTimeLoc itself, so nothing runs here to stop. */
    public void stopRealTimeLoc() {}

    public void queryRealTimeLoc(LocRequest request, OnEntityListener listener) {
        BDLocation here = LocationClient.settingLocation();
        TraceLocation location = new TraceLocation(0, here.getLatitude(), here.getLongitude(), System.currentTimeMillis() / 1000);
        handler.post(() -> listener.onReceiveLocation(location));
    }

    /** The latest point is the present position while tracing and gathering run; before that there is none. */
    public void queryLatestPoint(LatestPointRequest request, OnTrackListener listener) {
        LatestPointResponse response;
        if (trace != null && gathering) {
            BDLocation here = LocationClient.settingLocation();
            response = new LatestPointResponse(0,
                    new Point(new LatLng(here.getLatitude(), here.getLongitude()), System.currentTimeMillis() / 1000));
        } else {
            response = new LatestPointResponse(1, null);
        }
        handler.post(() -> listener.onLatestPointCallback(response));
    }
}
