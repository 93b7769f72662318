/*
 * Starts location updates through the Baidu location client and, when a MapView is given, shows
 * the rider's position on its map. init sets up the map's location layer, registers
 * MyLocationListener and starts a LocationClient. The listener stores each fix's latitude and
 * longitude, copies them to AppState when the fix carries a district, updates the location layer
 * and centres the map on the first fix only. onDestroy stops the client and releases the map, and
 * init has to run first because onDestroy calls mLocClient.stop() with no null check.
 */
package com.talvirio.liferider.util;

import android.content.Context;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.base.frame.AppState;

/**
 * 获取当前位置坐标和城市
 */

public class LocationDistanceUtil {
    private MapView mapView;
    private Context context;
    private SensorManager mSensorManager;
    private String city;
    private MyLocationData locData;
    private BaiduMap mBaiduMap;
    LocationClient mLocClient;
    /**
     * Created together with this object and registered with the client in init, so every fix from
     * the client reaches this listener.
     */
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * 当前方向
     */
    private int mCurrentDirection = 0;
    /**
     * Set to false after the first fix, so the camera is centred only once and later fixes move
     * only the marker.
     */
    boolean isFirstLoc = true;
    /**
     * 模式
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * marker
     */
    BitmapDescriptor mCurrentMarker;
    private String TAG = getClass().getSimpleName();
    /**
     * 经纬度
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * 初始化定位
     */
    public void init(Context context, MapView mapView) {
        try{
            this.context = context;
            this.mapView = mapView;
            // With a null mapView no map layer is set up, and the listener will also drop every
            // fix, so coordinates are tracked only while a map is attached.
            if (mapView != null ) {
                mBaiduMap = mapView.getMap();
                mBaiduMap.setMyLocationEnabled(true);
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
            }
            // 定位初始化
            mLocClient = new LocationClient(context);
            // The listener is registered before start so that fixes from the moment the client
            // starts are delivered to it.
            mLocClient.registerLocationListener(myListener);
            mLocClient.start();
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            // Fixes arrive in gcj02 coordinates, and those are the values stored in the fields and
            // in AppState.
            option.setCoorType("gcj02"); // 设置坐标类型
            option.setIsNeedAddress(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mLocClient.setLocOption(option);

            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // This check also makes callbacks that arrive after onDestroy do nothing, because
            // onDestroy sets mapView to null.
            if (location == null || mapView == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            LG.e(TAG, "onReceiveLocation: lat=" + location.getLatitude());
            LG.e(TAG, "onReceiveLocation: lng=" + location.getLongitude());
            // AppState is updated only when the fix includes a district, that is, when an address
            // was resolved, but the fields above are always updated.
            if (location!=null && !TextUtils.isEmpty(location.getDistrict())) {
                AppState.getInstance().setRiderLat(String.valueOf(mCurrentLat));
                AppState.getInstance().setRiderLng(String.valueOf(mCurrentLon));
            }

            // The accuracy circle uses the fix radius, and the direction is taken from
            // mCurrentDirection, which starts at 0.
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            if (mBaiduMap != null) {
                mBaiduMap.setMyLocationData(locData);
            }

            if (isFirstLoc) {
                isFirstLoc = false;
                // Example: the first fix centres the map on its own latitude and longitude at zoom
                // 16.0.
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(16.0f);
                if (mBaiduMap != null) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
           try{
               // The client options are applied again on every fix, this time adding
               // setAddrType("all"), and any exception here is ignored.
               LocationClientOption option = new LocationClientOption();
               option.setOpenGps(true);// 打开gps
               option.setCoorType("gcj02"); // 设置坐标类型
               option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
               option.setIsNeedAddress(true);
               option.setAddrType("all");
               mLocClient.setLocOption(option);
               // The city is kept in a field and logged, but it is not copied to AppState.
               city = location.getCity();
               String addrStr = location.getAddrStr();
               LG.e(TAG, "onReceiveLocation: ---city="+city);
               LG.e(TAG, "onReceiveLocation: ---addrStr="+addrStr);
           }catch (Exception e){

           }

        }


    }

    /**
     * Stops location updates, turns off the map's location layer and destroys the MapView, and it
     * must be called after init.
     */
    public void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Setting mapView to null makes the listener ignore any fix that is still delivered after
        // teardown.
        mapView = null;
    }
}
