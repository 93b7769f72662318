/*
 * Shows a location shared in chat on a Baidu map and hands it to an installed map app for routing.
 * init reads the address text and the latitude and longitude strings from the launching intent,
 * then initData asks for fine-location permission; only once it is granted does startLocation drop
 * a marker on the target and start a high-accuracy location client. Each fix reaching
 * MyLocationListener is stored in nowlat and nowlog, and the map is recentred on the shared point.
 * Tapping the location bar opens a bottom popup whose buttons launch the com.autonavi.minimap,
 * com.baidu.BaiduMap or com.tencent.map app, converting the target to GCJ-02 where needed and
 * passing the stored fix as origin once one exists.
 */
package com.talvirio.liferider.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.talrera.common.utils.library.ToastUtil;
import com.talvirio.liferider.PushBaseActivity;
import com.talvirio.liferider.R;
import com.talvirio.liferider.chat.presenter.ChatListPresenter;
import com.talvirio.liferider.chat.utils.AppUtil;
import com.talvirio.liferider.chat.utils.MapStyleUtils;
import com.talvirio.liferider.chat.view.ChatListView;
import com.talvirio.liferider.order.data.Gps;
import com.talvirio.liferider.order.util.PositionUtil;

import java.util.ArrayList;

public class ChatLocationActivity extends PushBaseActivity<ChatListView, ChatListPresenter> implements ChatListView {

    ImageView iv_chat_location_back;
    RelativeLayout rl_address_activity;
    MapView mMapView;
    TextView tv_chat_location_address1;
    TextView tv_chat_location_address2;
    LinearLayout ll_chat_location;
    ImageView iv_chat_location_icon;
    float radius;
    private String address;
    private String addressTitle;
    /**
     * Target coordinates kept as raw intent strings in BD-09, which is how the converters below
     * treat them; each use parses them again with Double.valueOf, so a missing or non-numeric
     * extra throws when the map or a popup button needs them.
     */
    private String Longitude;
    private String Latitude;
    private GeoCoder geoCoder;
    /**
     * 地图核心类
     */
    private BaiduMap mBaiduMap;

    /**
     * 定位SDK的核心类
     */
    private LocationClient mLocationClient;
    /**
     * 监听器
     */
    private MyLocationListener myLocationListener;
    /**
     * 搜索模块，也可去掉地图模块独立使用
     */
    private SuggestionSearch suggestionSearch;
    private String city = "";
    /**
     * Last device fix written by MyLocationListener; 0.0 on both means no fix yet, which the popup
     * buttons test to leave out the route origin.
     */
    double nowlat = 0.0;
    double nowlog = 0.0;
    /**
     * Scheme prefix for route planning in com.tencent.map; invokeNavi appends routeplan? and the
     * query to it.
     */
    public static final String BASE_URL = "qqmap://map/"; //sdk 的scheme

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_location;
    }

    @Override
    protected boolean isNeedToolBar() {
        return false;
    }

    @Override
    protected ChatListPresenter createPresenter() {
        return new ChatListPresenter();
    }

    @Override
    protected void init() {
        iv_chat_location_back = findViewById(R.id.iv_chat_location_back);
        rl_address_activity = findViewById(R.id.rl_address_activity);
        mMapView = findViewById(R.id.location_map);
        tv_chat_location_address1 = findViewById(R.id.tv_chat_location_address1);
        tv_chat_location_address2 = findViewById(R.id.tv_chat_location_address2);
        ll_chat_location = findViewById(R.id.ll_chat_location);
        iv_chat_location_icon = findViewById(R.id.iv_chat_location_icon);
        // address fills the first text line and addressTitle the second; addressTitle is also the
        // destination name for com.baidu.BaiduMap and the search keyword in openGaoDeNavi.
        address = getIntent().getStringExtra("address");
        addressTitle = getIntent().getStringExtra("addressTitle");
        Longitude = getIntent().getStringExtra("longitude");//经度
        Latitude = getIntent().getStringExtra("latitude");//纬度
        if (!TextUtils.isEmpty(address)) {
            tv_chat_location_address1.setText(address);
        }
        if (!TextUtils.isEmpty(addressTitle)) {
            tv_chat_location_address2.setText(addressTitle);
        }
        geoCoder = GeoCoder.newInstance();
        // A custom style is applied only when MapStyleUtils returns a path; otherwise the default
        // map style stays.
        String styleContent = MapStyleUtils.INSTANCE.getCustomStyleFilePath(this);
        if (styleContent != null) {
            mMapView.setMapCustomStylePath(styleContent);
            mMapView.setMapCustomStyleEnable(true);
        }
        // initData has to come after the view lookups and intent reads, because an already granted
        // permission leads straight into startLocation, which uses mMapView and the coordinates.
        initData();
        listence();
    }

    private void listence() {
        iv_chat_location_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_chat_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopwindow();
            }
        });
    }

    /**
     * 初始化数据模块
     */
    private void initData() {
        //第二步 动态申请Android权限M版本，为了只针对M版本拉跨所有版本做了大量容错  -----start
        getPersimmions();
        //第二步 动态申请Android权限M版本，为了只针对M版本拉跨所有版本做了大量容错  -----end
        // 初始化建议搜索模块
        suggestionSearch = SuggestionSearch.newInstance();
        // 初始化搜索模块
        if (geoCoder == null) geoCoder = GeoCoder.newInstance();
    }


    /*不是每个手机都需要动态申请权限，
   本demo只考虑是android 6.0动态申请禁止的情况！
   其他版本，自行过滤！*/
    private void getPersimmions() {
        // Below Android 6.0 permissions are granted at install, so location starts at once; from
        // 6.0 on it starts here only if fine location is already granted, otherwise the request
        // result decides.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 定位精确位置
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 127 is the one matched in onRequestPermissionsResult.
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 127);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }


    /**
     * 动态申请Android权限 回调函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On denial nothing runs: no marker, no location updates, and nowlat and nowlog stay 0.0,
        // so navigation leaves the origin to the map app.
        if (requestCode == 127) {
            // Only the first result is read because exactly one permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //说明权限已经申请成功
                startLocation();
            } else {
                //说明用户拒绝了该权限
            }
        }
    }


    private void startLocation() {
        mBaiduMap = mMapView.getMap();
        // Clearing first removes overlays from any earlier call, so a repeated start does not
        // stack markers.
        mBaiduMap.clear();
        LatLng latLng = new LatLng(Double.valueOf(Latitude), Double.valueOf(Longitude));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_center_poi);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        // The marker shows the shared target, not the device position.
        Marker marker = (Marker) mMapView.getMap().addOverlay(option);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Zoom 19 is set once here; later fixes use newLatLng, which pans without changing this
        // zoom.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(19f));
        //给地图设置一个状态改变的监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            /**
             * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
             * @param status 地图状态改变开始时的地图状态
             */
            public void onMapStatusChangeStart(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            /**
             * 因某种操作导致地图状态改变。
             * @param status - 当前地图状态
             */
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            /**
             * 地图状态改变结束
             * @param status 地图状态改变结束后的地图状态
             */
            public void onMapStatusChangeFinish(MapStatus status) {
                LatLng target = status.target;
            }
        });
        // The client is created only after mBaiduMap is assigned, because its listener writes to
        // mBaiduMap on every fix.
        initLocationClient();
        // 若已经开始，则执行重新请求定位动作
        if (mLocationClient.isStarted()) {//判断是否已经开始
            mLocationClient.restart();
        } else {
            mLocationClient.start(); //开始
        }

    }

    private void initLocationClient() {
        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());//实例化
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener); //注册监听函数
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setNeedDeviceDirect(true);//设置是否需要设备方向结果
        locationOption.setOpenGps(true);// 打开gps
        locationOption.setAddrType("all");
        // bd09ll keeps device fixes in the same system as the target extras, so both pass to
        // com.baidu.BaiduMap unchanged and both go through bd09_To_Gcj02 for the other apps.
        locationOption.setCoorType("bd09ll"); //设置坐标系
        locationOption.setIsNeedAddress(true);
        mLocationClient.setLocOption(locationOption);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the host's resume and pause calls forwarded to resume and pause its
        // rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the client stops so no further fix is delivered into an
        // activity being torn down; the map view is destroyed last.
        if (mLocationClient != null) {
            if (myLocationListener != null)
                mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
        // 释放Geo检索
        if (geoCoder != null)
            geoCoder.destroy();
        if (suggestionSearch != null)
            suggestionSearch.destroy();
        mMapView.onDestroy();
    }

    /**
     * 弹框
     */
    private void showPopwindow() {
        // The first child of the content frame is the activity's root layout, used only as the
        // anchor for showAtLocation.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.camera_pop_menu, null);
        TextView camera = popView.findViewById(R.id.btn_camera_pop_camera);
        TextView album = popView.findViewById(R.id.btn_camera_pop_album);
        TextView cancel = popView.findViewById(R.id.btn_camera_pop_cancel);
        TextView btn_camera_pop_qq = popView.findViewById(R.id.btn_camera_pop_qq);
        // Each app is checked by package name; a missing one keeps its button with a not-installed
        // label, and tapping it later shows a toast instead of launching.
        if (!AppUtil.isAvilible(ChatLocationActivity.this, "com.baidu.BaiduMap")) {
            album.setText("百度地图(未安装)");
        }
        if (!AppUtil.isAvilible(ChatLocationActivity.this, "com.autonavi.minimap")) {
            camera.setText("高德地图(未安装)");
        }
        if (!AppUtil.isAvilible(ChatLocationActivity.this, "com.tencent.map")) {
            btn_camera_pop_qq.setText("腾讯地图(未安装)");
        }

        // Full screen and focusable, so the dimmed background covers the activity and the back key
        // dismisses the popup.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The camera, album and qq ids come from a camera menu layout; here they stand for
                // the com.autonavi.minimap, com.baidu.BaiduMap and com.tencent.map apps.
                switch (v.getId()) {

                    case R.id.btn_camera_pop_camera:
                        if (AppUtil.isAvilible(ChatLocationActivity.this, "com.autonavi.minimap")) {
                            // This app takes GCJ-02, so the BD-09 target is converted before being
                            // passed on.
                            Gps gps1 = PositionUtil.bd09_To_Gcj02(Double.valueOf(Latitude), Double.valueOf(Longitude));
                            openGaoDeNavi(gps1.getWgLat() + "", gps1.getWgLon() + "");
                        } else {
                            ToastUtil.showToast("未安装高德地图");
                        }
                        break;
                    case R.id.btn_camera_pop_album:
                        if (AppUtil.isAvilible(ChatLocationActivity.this, "com.baidu.BaiduMap")) {
                            // Baidu takes BD-09 as is, so no conversion. The origin is left out
                            // until the first fix has arrived.
                            boolean noFix = nowlat == 0.0 && nowlog == 0.0;
                            openBaiduNavi(noFix ? "" : nowlat + "", noFix ? "" : nowlog + "", Latitude , Longitude,  "", addressTitle);
                        } else {
                            ToastUtil.showToast("未安装百度地图");
                        }
                        break;
                    case R.id.btn_camera_pop_qq:
                        if (AppUtil.isAvilible(ChatLocationActivity.this, "com.tencent.map")) {
                            Gps gps = PositionUtil.bd09_To_Gcj02(Double.valueOf(Latitude), Double.valueOf(Longitude));
                            // Before the first fix no origin is passed, and the map app picks it.
                            Gps nowGps = PositionUtil.bd09_To_Gcj02(nowlat,nowlog);
                            // Example: a target converted to 31.23,121.47 yields
                            // tocoord=31.23,121.47, and fromcoord carries the converted fix; with
                            // no fix the origin is "" and invokeNavi omits fromcoord.
                            invokeNavi(getApplicationContext(), "drive",
                                    null,
                                    null,
                                    (nowlat == 0.0 && nowlog == 0.0) ? "" : nowGps.getWgLat()+","+nowGps.getWgLon(),
                                    "",
                                    gps.getWgLat() + "," + gps.getWgLon(),
                                    null,
                                    "生活Plus");
                        } else {
                            ToastUtil.showToast("未安装腾讯地图");
                        }
                        break;
                    case R.id.btn_camera_pop_cancel:
                        popupWindow.dismiss();
                        break;
                    default:
                        break;
                }
                // Every branch, cancel included, reaches this line, so the popup closes after any
                // tap; for cancel the second dismiss finds the window already closed.
                popupWindow.dismiss();


            }
        };

        camera.setOnClickListener(onClickListener);
        album.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        btn_camera_pop_qq.setOnClickListener(onClickListener);
        //给PopupWindow设置一个背景才能有动画
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // Anchored at bottom centre with zero offsets; 0x30000000 is black at low alpha, dimming
        // the activity behind the menu.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * QQ地图拆线（导航）
     *
     * @param context    activity
     * @param type       drive - 驾车，bus - 公交，walk - 步行
     * @param coordType  from_name或to_name经纬度对应的坐标系，取值范围为gps或cmr（网约车专用）,不填使用默认值。
     * @param fromName   起点
     * @param fromCoord  起点lat,lng 注：没有传入from_name时，此参数必填
     * @param toName     终点
     * @param toCoord    终点lat,ln 注:没有传入to_name时，此参数必填；
     * @param policy     驾车路线偏好，取值范围为LEAST_TIME-较快捷| LEAST_FEE-较经济| LEAST_DISTANCE-较距离| REAL_TRAFFIC-较实时
     * @param referer    调用来源
     */
    public static void invokeNavi(Context context,
                                  String type, String coordType,
                                  String fromName,
                                  String fromCoord,
                                  String toName, String toCoord, String policy, String referer) {
        //begin1.输入相应的参数，唤起航线规划
        StringBuffer navUrl = new StringBuffer(BASE_URL);

        //begin 2.输入相应的参数
        navUrl.append("routeplan?");
        navUrl.append("type=");
        navUrl.append(type);
        navUrl.append("&to=");
        navUrl.append(Uri.encode(toName));
        navUrl.append("&tocoord=");
        navUrl.append(toCoord);
        navUrl.append("&referer=");
        navUrl.append(referer);
        // Optional parameters are appended only when non-empty, so null and "" both leave them
        // out.
        if (!TextUtils.isEmpty(fromName)) {
            navUrl.append("&from=");
            navUrl.append(Uri.encode(fromName));
        }
        if (!TextUtils.isEmpty(fromCoord)) {
            navUrl.append("&fromcoord=");
            navUrl.append(fromCoord);
        }
        if (!TextUtils.isEmpty(policy)) {
            navUrl.append("&policy=");
            navUrl.append(policy);
        }
        if (!TextUtils.isEmpty(coordType)) {
            navUrl.append("&coord_type=");
            navUrl.append(coordType);
        }
        Intent intent = new Intent();
        // NEW_TASK is required because the caller passes the application context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(navUrl.toString()));
        context.startActivity(intent); // 启动调用
        // end 3.输入相应的参数
    }


    /**
     * 高德地图导航
     *
     * @param lat 终点纬度
     * @param lon 终点经度
     */
    private void openGaoDeNavi(String lat, String lon) {
        StringBuffer url = new StringBuffer();
        //****************拼接url********************//
        url.append("androidamap://");
        url.append("navi?");
        url.append("sourceApplication=");
        url.append("com.talvirio.hj"); //应用名
        url.append("&lat=");
        url.append(lat);              // 终点纬度
        url.append("&lon=");
        url.append(lon);              // 终点经度
        url.append("&dev=");
        url.append(0);
        url.append("&style=");
        url.append(2);             // 导航方式
        //****************拼接url********************//
        Intent intent;
        // The navi URI given here is replaced by setData below, so the launched intent carries the
        // com.autonavi.minimap package with a POI keyword search on addressTitle, and lat and lon
        // do not reach the app.
        intent = new Intent("android.intent.action.VIEW",
                android.net.Uri.parse("androidamap://navi?sourceApplication=com.talvirio.hj&lat=" + lat + "&lon=" + lon + "&dev=" + 0));
        intent.setPackage("com.autonavi.minimap");
        // 以地址标题搜索POI，替换上面的导航地址
        Uri uri = Uri.parse("androidamap://poi?sourceApplication=softname&keywords=" + addressTitle);
        intent.setData(uri);
        startActivity(intent);
    }


    /**
     * 百度地图骑行
     *
     * @param srcLat  起点纬度
     * @param srcLng  起点经度
     * @param dstLat  终点纬度
     * @param dstLng  终点经度
     * @param srcName 起点名称
     * @param dstName 终点名称
     */
    private void openBaiduNavi(String srcLat, String srcLng,
                               String dstLat, String dstLng, String srcName, String dstName) {
        StringBuffer url = new StringBuffer();
        //****************拼接url********************//
        url.append("baidumap://map/direction?origi=");
        url.append("name:" + srcName + "|");
        url.append("latlng:" + srcLng + "," + srcLat);
        url.append("&destination=" + "name:" + dstName + "|");
        url.append("latlng:" + dstLng + "," + dstLat);
        url.append("mode=riding&index=0&target=1 index=0&target=1");
        //****************跳转********************//
        Intent intent = new Intent();
        String origin = TextUtils.isEmpty(srcLat) ? "" : "&origin=" + srcLat + "," + srcLng;
        intent.setData(Uri.parse("baidumap://map/direction?" + origin + "&destination=" + dstLat + "," + dstLng + "&mode=riding"));
        startActivity(intent);
    }

    /**
     * Called by mLocationClient on each fix; it records the device position, then reverse-geocodes
     * and recentres the map on the shared target rather than on the fix.
     */
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // These two fields are the only use of the received fix; everything below works from
            // the intent coordinates.
            nowlat = location.getLatitude();  //当前纬度
            nowlog = location.getLongitude();

            // The activity's GeoCoder is reused for each fix. Its result is used only to show a
            // toast on failure.
            BDLocation loction1 = new BDLocation();
            // loction1 is a fresh BDLocation holding only the target coordinates, so the city,
            // radius and address read from it come from that object and not from the received fix.
            loction1.setLongitude(Double.valueOf(Longitude));
            loction1.setLatitude(Double.valueOf(Latitude));

            loction1.getCity();//获取城市信息
            city = loction1.getCity();
            if (loction1.hasRadius()) {//判断是否有定位精度半径
                radius = loction1.getRadius();
            }
            OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {

                @Override

                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

                        //详细地址获取失败

                    }

                    if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {

                        //在此处理正常结果

                    }
                }


                @Override

                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        //详细地址获取失败
                        Toast.makeText(ChatLocationActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                        return;
                    }
                    result.getPoiList();
                }

            };
            // Setting a listener replaces the one set on the previous fix, so only the newest
            // listener gets results.
            geoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
            //详细地址信息，可以设置地址解析的提示信息
            LatLng ptCenter = new LatLng(loction1.getLatitude(), loction1.getLongitude());
            // The target is reverse-geocoded again on every fix, so a failing lookup repeats the
            // toast each time.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));

            // The address field is overwritten here, but the text views filled in init are not
            // refreshed.
            address = loction1.getAddrStr();//详细地址信息

            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(10)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(loction1.getLatitude())
                    .longitude(loction1.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);

            // The location dot is drawn at the target with fixed accuracy 10 and direction 100,
            // and the camera pans there on every fix.
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ptCenter);

            mBaiduMap.animateMapStatus(msu);
            // Hides the built-in zoom buttons; this is applied again on every fix.
            mMapView.showZoomControls(false);
        }
    }
}
