/*
 * Shows a map with routes from the rider's current position to a seller's location, and hands off
 * navigation to external map apps. goToPage passes the seller coordinates, name and address as
 * string extras. init then reads them, picks a zoom level from the straight-line distance, binds
 * the views and starts three asynchronous route searches: driving, transit and walking. Each
 * search result arrives in one of the listener callbacks, which store the first route line and
 * write its minutes on the matching tab. The driving result is also drawn on the map straight
 * away. Tab clicks redraw a stored route, and the info window's navigation link opens a popup that
 * builds a deep link for the chosen external app.
 */
package com.talvirio.liferider.order.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.talrera.common.utils.library.EmptyUtils;
import com.talrera.common.utils.library.LogUtil;
import com.talrera.common.utils.library.ResUtils;
import com.talrera.common.utils.library.ToastUtil;
import com.talvirio.liferider.PushBaseActivity;
import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderApplication;
import com.talvirio.liferider.order.data.Gps;
import com.talvirio.liferider.order.util.DistanceUtils;
import com.talvirio.liferider.order.util.DrivingRouteOverlay;
import com.talvirio.liferider.order.util.PositionUtil;
import com.talvirio.liferider.order.util.TransitRouteOverlay;
import com.talvirio.liferider.order.util.WalkingRouteOverlay;
import com.talvirio.liferider.utils.MapStyleUtils;
import com.talvirio.liferider.utils.NavigationUtils;

import java.util.List;

/**
 * Receives every route-plan callback from routePlanSearch. Only the walking, transit and driving
 * results change state; the other kinds only log, since requestPath never asks for them.
 */
public class MapShopActivity extends PushBaseActivity implements OnGetRoutePlanResultListener {
    /**
     * Intent extra keys shared by goToPage, which writes them, and initData, which reads them; the
     * coordinates travel as strings and are parsed back with Double.valueOf wherever they are
     * needed.
     */
    private static final String KEY_SELL_LAT = "key_sell_lat";
    private static final String KEY_SELL_LNG = "key_sell_lng";
    private static final String KEY_SELL_ADDRESS = "key_sell_address";
    private static final String KEY_SELL_NAME = "key_sell_name";
    /**
     * 地图控件
     **/
    @SuppressWarnings("unused")
    MapView mMapView;
    /**
     * Route-mode tabs for walking, transit and driving; each shows the mode name and travel
     * minutes, and the selected one is drawn in the highlight colour.
     */
    @SuppressWarnings("unused")
    TextView tvWalk, tvTransit,tvDrive;
    @SuppressWarnings("unused")
    ImageView topBack;
    /**
     * 地图实例
     **/
    private BaiduMap mBaiduMap;

    /**
     * Seller latitude and longitude as decimal strings; requestPath and the popup handlers parse
     * them, so a value that is not a number would throw NumberFormatException there.
     */
    private String sellLat;
    private String sellLng;
    private String sellName;
    private String destinationAddress;

    /**
     * Name of the rider's current position, taken from the application object; it is the origin
     * name for the transit search and for the Baidu and Tencent hand-offs.
     */
    private String startAddress;

    /**
     * Created in requestPath and released in onDestroy; its callbacks come back to this activity.
     */
    private RoutePlanSearch routePlanSearch;
    /**
     * Seller position built in requestPath; it anchors the info window that every redraw re-adds
     * after clearing the map.
     */
    private LatLng selllatLng;

    /**
     * 设置起点
     **/
    private PlanNode startNode;

    /**
     * 设置终点
     **/
    private PlanNode endNode;

    /**
     * Ascending distance thresholds in metres, paired index by index with zoomMulti (both have 18
     * entries): a distance under markDistance[i] uses zoom level zoomMulti[i].
     */
    private int[] markDistance = new int[]{10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
    private int[] zoomMulti = new int[]{20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3};
    /**
     * Stays at the int default of 0 when the distance is not below any threshold, that is
     * 2,000,000 m or more.
     */
    private int zoom;
    /**
     * Filled only by a successful search callback and null until then; each tab click checks its
     * line and shows a toast instead of drawing when it is still null.
     */
    private DrivingRouteLine drivingRouteLine;
    private WalkingRouteLine walkingRouteLine;
    private TransitRouteLine transitRouteLine;


    /**
     * 跳转
     *
     * @param context
     */
    public static void goToPage(Context context, double sellLat, double sellLng, String address, String name) {
        // The doubles become strings through concatenation, so initData reads them with
        // getStringExtra and later code parses them back.
        Intent intent = new Intent(context, MapShopActivity.class);
        intent.putExtra(KEY_SELL_LAT, sellLat + "");
        intent.putExtra(KEY_SELL_LNG, sellLng + "");
        intent.putExtra(KEY_SELL_ADDRESS, address);
        intent.putExtra(KEY_SELL_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_test;
    }

    @Override
    protected boolean isNeedToolBar() {
        return false;
    }

    @Override
    protected void init() {
        // Order matters: initData sets the fields and zoom, initView obtains mBaiduMap and the
        // tabs, and requestPath needs both before it clears the map and registers the click
        // listeners.
        initData();
        initView();
        requestPath();
    }

    private void initData() {
        sellLat = getIntent().getStringExtra(KEY_SELL_LAT);
        sellLng = getIntent().getStringExtra(KEY_SELL_LNG);
        sellName = getIntent().getStringExtra(KEY_SELL_NAME);
        destinationAddress = getIntent().getStringExtra(KEY_SELL_ADDRESS);
        startAddress = RiderApplication.Companion.getCurrentAddress();
        // Straight-line distance between the seller and the application's last known rider
        // position; it only drives the zoom choice, not the routes.
        double calculateDistance = DistanceUtils.calculateDistance(Double.valueOf(sellLat), Double.valueOf(sellLng), RiderApplication.Companion.getNowlat(), RiderApplication.Companion.getNowlog());
        // 按距离(米)选取缩放级别
        for (int i = 0; i < markDistance.length; i++) {
            // The distance is multiplied by 1000 before comparing with the metre table. For
            // example, 1.5 becomes 1500, which is first below 2000 at index 7, so zoom becomes 13.
            if (calculateDistance * 1000 < markDistance[i]) {
                zoom = zoomMulti[i];
                break;
            }
        }
    }

    private void initListener() {
        tvWalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The walking route exists only after onGetWalkingRouteResult succeeded with at
                // least one line; until then the tab only reports that none was found.
                if (walkingRouteLine == null) {
                    Toast.makeText(mActivity, "抱歉，未找到步行线路", Toast.LENGTH_SHORT).show();
                    return;
                }
                // clear() removes every overlay and the info window, so the info window is added
                // again before the new route is drawn.
                mBaiduMap.clear();
                addInfoWindow(selllatLng);
                WalkingRouteOverlay walkingRouteOverlay = new MyWalkingRouteOverlay(mBaiduMap);
                // Marker taps on the map go to this overlay, replacing whichever overlay was
                // registered by an earlier tab or by the driving callback.
                mBaiduMap.setOnMarkerClickListener(walkingRouteOverlay);
                tvWalk.setTextColor(ResUtils.getColor(MapShopActivity.this, R.color.color_blue_e6));
                tvTransit.setTextColor(ResUtils.getColor(MapShopActivity.this, R.color.color_ff444655));
                tvDrive.setTextColor(ResUtils.getColor(MapShopActivity.this, R.color.color_ff444655));
                walkingRouteOverlay.setData(walkingRouteLine);
                walkingRouteOverlay.addToMap();
                walkingRouteOverlay.zoomToSpan();
                // Applied after zoomToSpan, so the final scale is the distance-based zoom from
                // initData rather than the span fit.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build()));
            }
        });
        // Same redraw sequence as the walking tab, using the stored transit line and highlighting
        // only the transit tab.
        tvTransit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transitRouteLine == null) {
                    Toast.makeText(mActivity, "抱歉，未找到公交线路", Toast.LENGTH_SHORT).show();
                    return;
                }
                mBaiduMap.clear();
                addInfoWindow(selllatLng);
                TransitRouteOverlay transitRouteOverlay = new MyTransitRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(transitRouteOverlay);
                tvWalk.setTextColor(ResUtils.getColor(MapShopActivity.this, R.color.color_ff444655));
                tvTransit.setTextColor(ResUtils.getColor(MapShopActivity.this, R.color.color_blue_e6));
                tvDrive.setTextColor(ResUtils.getColor(MapShopActivity.this, R.color.color_ff444655));
                transitRouteOverlay.setData(transitRouteLine);
                transitRouteOverlay.addToMap();
                transitRouteOverlay.zoomToSpan();
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build()));
            }
        });
        // Same redraw sequence again for the stored driving line; this repeats what
        // onGetDrivingRouteResult draws on first load.
        tvDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drivingRouteLine == null) {
                    Toast.makeText(mActivity, "抱歉，未找到驾车线路", Toast.LENGTH_SHORT).show();
                    return;
                }
                mBaiduMap.clear();
                addInfoWindow(selllatLng);
                DrivingRouteOverlay drivingRouteOverlay = new MyDrivingRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(drivingRouteOverlay);
                tvWalk.setTextColor(ResUtils.getColor(MapShopActivity.this, R.color.color_ff444655));
                tvTransit.setTextColor(ResUtils.getColor(MapShopActivity.this, R.color.color_ff444655));
                tvDrive.setTextColor(ResUtils.getColor(MapShopActivity.this, R.color.color_blue_e6));
                drivingRouteOverlay.setData(drivingRouteLine);
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build()));
            }
        });
        // Closes the activity; isNeedToolBar returns false, so this view is the back control on
        // this screen.
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 外部第三方导航
     */
    private void showPopwindow() {
        // The first child of the content frame is the activity's root layout, used as the anchor
        // view for showAtLocation.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.camera_pop_menu, null);
        final TextView cameraBt = view.findViewById(R.id.btn_camera_pop_camera);
        final TextView albumBt = view.findViewById(R.id.btn_camera_pop_album);
        TextView cancelBt = view.findViewById(R.id.btn_camera_pop_cancel);
        final TextView qqbt = view.findViewById(R.id.btn_camera_pop_qq);
        // Missing apps only get a "not installed" label; the buttons stay clickable, and the click
        // handler checks installation again and shows a toast instead.
        if (!NavigationUtils.isInstallBaidu(this)) {
            albumBt.setText("百度地图(未安装)");
        }
        if (!NavigationUtils.isInstallGaoDe(this)) {
            cameraBt.setText("高德地图(未安装)");
        }
        if (!NavigationUtils.isInstallTencent(this)) {
            qqbt.setText("腾讯地图(未安装)");
        }
        // Full-screen and focusable, so the popup covers the screen and takes input until one of
        // its buttons dismisses it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            public void onClick(View v) {
                Gps gcj02;
                // The reused camera-menu ids map to apps as the case comments say: camera is
                // Gaode, album is Baidu, qq is Tencent.
                switch (v.getId()) {
                    case R.id.btn_camera_pop_camera://高德地图
                        if (NavigationUtils.isInstallGaoDe(MapShopActivity.this)) {
                            double sellLatD = Double.valueOf(sellLat);
                            double sellLngD = Double.valueOf(sellLng);
                            // Seller coordinates pass through PositionUtil.bd09_To_Gcj02 before
                            // going to Gaode, while the Baidu branch hands over the raw values.
                            gcj02 = PositionUtil.bd09_To_Gcj02(sellLatD, sellLngD);
                            openGaoDeNavi(gcj02.getWgLat() + "", gcj02.getWgLon() + "");
                        } else {
                            ToastUtil.showToast("未安装高德地图");
                        }
                        break;
                    case R.id.btn_camera_pop_album://百度地图
                        if (NavigationUtils.isInstallBaidu(MapShopActivity.this)) {
                            // Current position and seller coordinates go over as strings, together
                            // with both address names, in the argument order openBaiduNavi
                            // expects.
                            openBaiduNavi(RiderApplication.Companion.getNowlat() + "", RiderApplication.Companion.getNowlog() + "", sellLat, sellLng, startAddress,destinationAddress);
                        } else {
                            ToastUtil.showToast("未安装百度地图");
                        }
                        break;
                    case R.id.btn_camera_pop_cancel://取消
                        popupWindow.dismiss();
                        break;
                    case R.id.btn_camera_pop_qq://腾讯地图
                        if (NavigationUtils.isInstallTencent(MapShopActivity.this)) {
                            double lat = Double.valueOf(sellLat);
                            double lng = Double.valueOf(sellLng);
                            gcj02 = PositionUtil.bd09_To_Gcj02(lat, lng);
                            Gps mPosition = PositionUtil.bd09_To_Gcj02(RiderApplication.Companion.getNowlat(), RiderApplication.Companion.getNowlog());
                            // Both the origin and the destination are converted and written as
                            // "lat,lng". coordType and policy are null, so invokeNavi leaves those
                            // query parameters out, and the last argument becomes the referer
                            // value.
                            invokeNavi(getApplicationContext(), "drive", null, startAddress, mPosition.getWgLat() + "," + mPosition.getWgLon(), destinationAddress, gcj02.getWgLat() + "," + gcj02.getWgLon(), null, "生活Plus");
                        } else {
                            ToastUtil.showToast("未安装腾讯地图");
                        }
                        break;
                    default:
                        break;
                }
                // Every branch reaches this line, so the popup also closes after a "not installed"
                // toast; the cancel button simply dismisses it a second time.
                popupWindow.dismiss();
            }
        };
        cameraBt.setOnClickListener(itemsOnClick);
        albumBt.setOnClickListener(itemsOnClick);
        cancelBt.setOnClickListener(itemsOnClick);
        qqbt.setOnClickListener(itemsOnClick);
        // The background drawable is set before the popup is shown.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * URI scheme prefix for Tencent Maps deep links; invokeNavi appends the routeplan path and
     * query to it.
     */
    public static final String BASE_URL = "qqmap://map/";

    /**
     * 腾讯地图
     *
     * @param context
     * @param type      路线规划类型，如drive
     * @param coordType 坐标类型
     * @param from      起点名称
     * @param fromCoord 起点坐标：lat,lng
     * @param to        终点名称
     * @param toCoord   终点坐标：lat,lng
     * @param policy    路线策略
     * @param referer   来源
     */
    public static void invokeNavi(Context context, String type, String coordType, String from, String fromCoord, String to, String toCoord, String policy, String referer) {
        StringBuffer stringBuffer = new StringBuffer(BASE_URL);
        stringBuffer.append("routeplan?");
        stringBuffer.append("type=").append(type);
        stringBuffer.append("&to=").append(Uri.encode(to));
        stringBuffer.append("&tocoord=").append(toCoord);
        stringBuffer.append("&referer=").append(referer);
        if (!TextUtils.isEmpty(from)) {
            stringBuffer.append("&from=").append(Uri.encode(from));
        }
        if (!TextUtils.isEmpty(fromCoord)) {
            stringBuffer.append("&fromcoord=").append(fromCoord);
        }
        if (!TextUtils.isEmpty(policy)) {
            stringBuffer.append("&policy=").append(policy);
        }
        if (!TextUtils.isEmpty(coordType)) {
            stringBuffer.append("&coord_type=").append(coordType);
        }
        System.out.println("stringBuffer.toString()  " + stringBuffer.toString());
        Intent intent = new Intent();
        // The caller passes the application context, and starting an activity from a context that
        // is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    /**
     * 启动高德地图
     *
     * @param lat    目的地纬度
     * @param lon    目的地经度
     */
    private void openGaoDeNavi(String lat, String lon) {
        String packageName = "com.talvirio.hj";
        StringBuffer sb = new StringBuffer();
        sb.append("androidamap://navi?")
                .append("sourceApplication=").append(packageName)
                .append("&lat=").append(lat)
                .append("&lon=").append(lon)
                .append("&dev=").append(0)
                .append("&style=").append(2);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=" + packageName + "&lat=" + lat + "&lon=" + lon + "&dev=0"));
        // Restricts resolution to the Gaode package. Without that app installed, startActivity
        // would throw ActivityNotFoundException, which is why the popup checks isInstallGaoDe
        // before calling this method.
        i.setPackage("com.autonavi.minimap");
        // 以目的地地址为关键字打开高德地图
        i.setData(Uri.parse("androidamap://poi?sourceApplication=softname&keywords=" + destinationAddress));
        startActivity(i);
    }

    /**
     * 启动百度地图
     *
     * @param startLat  起始纬度
     * @param startLng  起始经度
     * @param destLat   目的地纬度
     * @param destLng   目的地经度
     * @param startAddress         起始位置
     * @param str       目的地位置
     */
    private void openBaiduNavi(String startLat, String startLng, String destLat, String destLng, String startAddress, String str) {
        StringBuffer sb = new StringBuffer();
        sb.append("baidumap://map/direction?")
                .append("origi=")
                .append("name:").append(startAddress).append("|")
                .append("latlng:").append(startLng).append(",").append(startLat)
                .append("&destination=")
                .append("name:").append(str).append("|")
                .append("latlng:").append(destLng).append(",").append(destLat)
                .append("mode=").append("riding")
                .append("&index=0&target=1")
                .append(" index=0&target=1");
        Intent intent = new Intent();
        // The launched URI carries origin and destination as "lat,lng" pairs and asks for riding
        // mode. The address names and the StringBuffer built above are not part of the intent that
        // is started.
        intent.setData(Uri.parse("baidumap://map/direction?" +
                "&origin=" + startLat + "," + startLng +
                "&destination=" + destLat + "," + destLng +
                "&mode=riding"));
        startActivity(intent);
    }


    private void initView() {
        mMapView = findViewById(R.id.map_mapview);
        tvWalk = findViewById(R.id.tv_btn_1);
        tvTransit = findViewById(R.id.tv_btn_2);
        tvDrive = findViewById(R.id.tv_btn_3);
        topBack = findViewById(R.id.top_back);
        // A custom map style is applied only when the utility returns a path; otherwise the
        // default map style stays.
        String stylePath =MapStyleUtils.INSTANCE.getCustomStyleFilePath(this);
        if(stylePath != null){
            mMapView.setMapCustomStylePath(stylePath);
            mMapView.setMapCustomStyleEnable(true);
        }
        // The BaiduMap instance comes from the view, so it exists only after findViewById;
        // requestPath and every redraw depend on this assignment.
        mBaiduMap = mMapView.getMap();
        // Driving starts highlighted because onGetDrivingRouteResult draws the driving route as
        // the initial view.
        tvDrive.setTextColor(ResUtils.getColor(this, R.color.color_blue_e6));

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
        // The null check covers the case where init never reached requestPath, so there is no
        // search object to release.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();//路径规划 销毁
        }
    }

    /**
     * Starts three searches that complete asynchronously and may call back in any order. The click
     * listeners are registered right away, so a tab tapped before its callback arrives finds a
     * null route line and shows the "not found" toast.
     */
    private void requestPath() {
        // 初始化路径起点终点参数
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        // Origin is the last position stored in the application; driving and walking use
        // coordinates, while transit below uses names.
        LatLng fromlatLng = new LatLng(RiderApplication.Companion.getNowlat(), RiderApplication.Companion.getNowlog());
        selllatLng = new LatLng(Double.valueOf(sellLat), Double.valueOf(sellLng));
        startNode = PlanNode.withLocation(fromlatLng);
        endNode = PlanNode.withLocation(selllatLng);
        // Clears anything on the map before the results arrive; the driving callback then draws
        // the first overlay.
        mBaiduMap.clear();
        // 发起路径规划
        routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
        // Transit is planned by city and place names, not coordinates, so the results depend on
        // startAddress and destinationAddress being resolvable in the current city;
        // checkStringNull is applied to each value that may be null.
        routePlanSearch.transitSearch(new TransitRoutePlanOption().from(PlanNode.withCityNameAndPlaceName(EmptyUtils.checkStringNull(RiderApplication.Companion.getNowcity()), EmptyUtils.checkStringNull(startAddress))).city(EmptyUtils.checkStringNull(EmptyUtils.checkStringNull(RiderApplication.Companion.getNowcity()))).to(PlanNode.withCityNameAndPlaceName(EmptyUtils.checkStringNull(RiderApplication.Companion.getNowcity()), EmptyUtils.checkStringNull(destinationAddress))));
        routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
        initListener();
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        LogUtil.e("onGetWalkingRouteResult:" + walkingRouteResult.toString());
        // Any error shows the "too close to plan" toast. The ambiguous-address error then also
        // shows a dialog and returns; other errors fall through and change nothing.
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mActivity, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT).show();
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("提示");
            builder.setMessage("检索地址有歧义，请重新设置。\n可通过getSuggestAddrInfo()接口获得建议查询信息");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // A successful result with no lines leaves walkingRouteLine null, so the walking tab
            // keeps reporting that no route was found.
            if (EmptyUtils.isEmpty(walkingRouteResult.getRouteLines())) {
                return;
            }
            // Only the first returned line is kept. Duration is in seconds and integer division
            // gives whole minutes, so 359 s shows as 5分.
            walkingRouteLine = walkingRouteResult.getRouteLines().get(0);
            int duration = walkingRouteLine.getDuration();//步行时间 秒
            LogUtil.e("duration步行:" + duration);
            String time = (duration / 60) + "分";
            tvWalk.setText("步行\n" + time);
        }
    }

    /**
     * Inflates a fresh card with the seller name and address each time; its navigation link is the
     * only entry point to the external-app popup.
     */
    private void addInfoWindow(LatLng ll) {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_marker2, null);
        TextView mShopNameTV = view.findViewById(R.id.shop_name);
        TextView mShopAddressTV = view.findViewById(R.id.shop_address);
        TextView mNavigationTV = view.findViewById(R.id.navigation_third_map);
        mShopNameTV.setText(sellName);
        mShopAddressTV.setText(destinationAddress);
        mNavigationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow();
            }
        });

        // The third argument is InfoWindow's vertical offset in pixels, which positions the card
        // relative to the seller point rather than on it.
        InfoWindow infoWindownew = new InfoWindow(view, ll, -105);
        mBaiduMap.showInfoWindow(infoWindownew);
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        LogUtil.e("onGetTransitRouteResult");
        List<TransitRouteLine> transitRouteLines = transitRouteResult.getRouteLines();
        if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mActivity, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT).show();
        }
        // Same error handling as the walking callback: toast on any error, plus an acknowledgement
        // dialog and an early return for ambiguous addresses.
        if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("提示");
            builder.setMessage("检索地址有歧义，请重新设置。\n可通过getSuggestAddrInfo()接口获得建议查询信息");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }
        if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (EmptyUtils.isEmpty(transitRouteLines)) {
                return;
            }
            // Logs the steps of every returned transit line; only the first one is stored below.
            for (TransitRouteLine transitRouteLine : transitRouteLines) {

                Log.e("MAPTEST", "transitRouteLine:" + transitRouteLine.getAllStep().toString());
            }

            // Re-adds the seller info window, because the transit callback may run after a clear
            // and no transit overlay is drawn here.
            addInfoWindow(selllatLng);
            transitRouteLine = transitRouteResult.getRouteLines().get(0);
            int duration = transitRouteLine.getDuration();//公交时间 秒
           // Whole minutes by integer division of seconds; for example, 1830 s shows as 30分.
           String time = (duration / 60) + "分";
            tvTransit.setText("公交\n" + time);
            LogUtil.e("duration:公交" + duration);
        }

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        // No mass-transit search is issued in requestPath, so this callback only logs.
        LogUtil.e("onGetMassTransitRouteResult");

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        LogUtil.e("onGetDrivingRouteResult");
        List<DrivingRouteLine> drivingRouteLines = drivingRouteResult.getRouteLines();
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mActivity, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT).show();
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("提示");
            builder.setMessage("检索地址有歧义，请重新设置。\n可通过getSuggestAddrInfo()接口获得建议查询信息");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // With no lines, drivingRouteLine stays null and no route is drawn on first load.
            if (EmptyUtils.isEmpty(drivingRouteLines)) {
                return;
            }
            for (DrivingRouteLine drivingRouteLine : drivingRouteLines) {
                Log.e("MAPTEST", "drivingRouteLine:" + drivingRouteLine.getAllStep().toString());
            }
            // The first line is stored both for the drive tab and for drawing the default view
            // right away.
            drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
            int duration = drivingRouteLine.getDuration();//驾车时间 秒
            LogUtil.e("duration打车:" + duration);
            addInfoWindow(selllatLng);
            String time = (duration / 60) + "分";
            tvDrive.setText("打车\n" + time);
            addInfoWindow(selllatLng);
            // Draws the driving route as the initial map state, with the same steps as the drive
            // tab's click handler, apart from the tab colours, which initView already set.
            DrivingRouteOverlay drivingRouteOverlay = new MyDrivingRouteOverlay(mBaiduMap);
            mBaiduMap.setOnMarkerClickListener(drivingRouteOverlay);
            drivingRouteOverlay.setData(drivingRouteLine);
            drivingRouteOverlay.addToMap();
            drivingRouteOverlay.zoomToSpan();
            // As in the tab handlers, the distance-based zoom replaces the scale chosen by
            // zoomToSpan.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoom).build()));
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
        // Indoor routes are never requested here; the callback exists only because the listener
        // interface requires it.
        LogUtil.e("onGetIndoorRouteResult");
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        // Biking routes are never requested here, so this only logs.
        LogUtil.e("onGetBikingRouteResult");
    }

    /**
     * The overlay subclasses differ only in supplying the start and end marker icons; all three
     * route modes use the same two drawables.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }

    /**
     * Transit overlay with the same start and end icons as the driving overlay.
     */
    private class MyTransitRouteOverlay extends TransitRouteOverlay {
        public MyTransitRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }

    /**
     * Walking overlay with the same start and end icons as the other two.
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {
        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }
    }
}
