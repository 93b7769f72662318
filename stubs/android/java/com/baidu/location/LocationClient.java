// Stand-in for the Baidu Location SDK's LocationClient. Once started it reports the position the
// setting gives (system property baidu.location = "lat,lng", else a default point in
// Hangzhou) to its listeners on the main looper, then again every scan span until stopped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final double DEFAULT_LAT = 30.274150, DEFAULT_LNG = 120.155150;
    private static final String DEFAULT_ADDRESS = "浙江省杭州市西湖区文三路90号";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = settingLocation();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {}

    /** Stand-in only: the fix at the position the setting gives now. */
    public static BDLocation settingLocation() {
        String setting = System.getProperty("baidu.location");
        if (setting == null) {
            return locationAt(DEFAULT_LAT, DEFAULT_LNG);
        }
        String[] latLng = setting.split(",");
        return locationAt(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
    }

    /**
     * Stand-in only: a fix at the given point. The stand-in knows one city, so every point gets its
     * city, district and adCode; the default point gets its street address, any other point an
     * address that names its coordinates.
     */
    public static BDLocation locationAt(double latitude, double longitude) {
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.radius = 10;
        location.city = "杭州市";
        location.district = "西湖区";
        location.adCode = "330106";
        location.addrStr = latitude == DEFAULT_LAT && longitude == DEFAULT_LNG ? DEFAULT_ADDRESS
                : String.format(Locale.US, "浙江省杭州市西湖区(%.6f,%.6f)", latitude, longitude);
        return location;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }
}
