// Stand-in for the Baidu Map SDK's GeoCoder: reverse geocoding answers, on the main looper, with
// the point given, the address the location stand-in gives that point, and one place there.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {}

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) {
            return false;
        }
        ReverseGeoCodeResult result;
        if (option.location == null) {
            result = new ReverseGeoCodeResult(null, null, Collections.emptyList());
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            String address = LocationClient.locationAt(option.location.latitude, option.location.longitude).getAddrStr();
            result = new ReverseGeoCodeResult(option.location, address,
                    Collections.singletonList(new PoiInfo(address, address, option.location)));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Later answers are dropped. */
    public void destroy() {
        destroyed = true;
    }
}
