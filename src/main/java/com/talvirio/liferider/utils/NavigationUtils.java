/*
 * Starts driving navigation to a destination coordinate in one of three external map apps, or
 * opens that app's market page when it is missing. Each guide method checks installation through
 * isAvilible, builds an app-specific URI with the app_name string as the source, and starts it; a
 * URISyntaxException is only printed, so nothing opens. Every caller passes latitude at index 0
 * and longitude at index 1, and only the Baidu path runs the pair through GpsUtils first.
 */
package com.talvirio.liferider.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.talvirio.liferider.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NavigationUtils {

    /**
     * 判断是否安装目标应用
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private static boolean isAvilible(Context context, String packageName){
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名字逐一取出，压入packageNames中
        if(packageInfos != null){
            // Builds the full name list on every call, then matches exactly and case-sensitively,
            // so each install check scans all installed packages.
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * The market fallbacks below repeat these same ids as literal strings, so renaming one means
     * changing both places.
     */
    public static final String GAODE_PACKAGENAME = "com.autonavi.minimap";
    public static final String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";
    public static final String TENCENT_PACKAGENAME = "com.tencent.map";

    /**
     * 判断是否安装百度地图
     * @return  是否已安装百度地图
     */
    public static boolean isInstallBaidu(Context context){
        return isAvilible(context, BAIDU_PACKAGENAME);
    }

    /**
     * 判断是否安装高德地图
     * @return 是否已安装高德地图
     */
    public static boolean isInstallGaoDe(Context context){
        return isAvilible(context, GAODE_PACKAGENAME);
    }

    /**
     * 判断是否安装腾讯地图
     * @return 是否已安装腾讯地图
     */
    public static boolean isInstallTencent(Context context){
        return isAvilible(context, TENCENT_PACKAGENAME);
    }










    /**
     * 启用腾讯导航
     * @param latlon_GCJ02 纠偏后的坐标
     */
    public static void  tencentGuide(Context context,double[] latlon_GCJ02){
        // Parameters are joined in order type, from, fromcoord, to, tocoord and policy, with from,
        // fromcoord and to left empty, and tocoord written as lat,lng.
        String location =  "&tocoord="+ latlon_GCJ02[0] +"," + latlon_GCJ02[1];
        String addritute= "&to=";
        String policy = "&policy=1";
        String shopCoordinate = "&fromcoord=";
        String shopName = "&from=";
        String coordType = "type=drive";
        String routePath = "routeplan?"+
                coordType+
                shopName+
                shopCoordinate+
                addritute+
                location+
                policy;
        // app_name is appended as is, with no encoding, and the string is handed to
        // Intent.parseUri with flags 0.
        String url = "qqmap://map/" + routePath+ "&referer=" + context.getResources().getString(R.string.app_name);
        if (NavigationUtils.isInstallTencent(context)) {
            try {
                // 跳转腾讯地图
                context.startActivity(Intent.parseUri(url, 0));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(context,"您尚未安装腾讯地图",Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }


    /**
     * 启动百度地图
     * @param latlon_GPS GCJ02 坐标，内部转换为 BD09 坐标
     */
    public static void baiduGuide(Context context,double[] latlon_GPS){
        // The input pair goes through GpsUtils.gcj02_To_Bd09, and index 0 of its result is read as
        // latitude and index 1 as longitude.
        double[] latlon_BD09 = GpsUtils.gcj02_To_Bd09(latlon_GPS[0],latlon_GPS[1]);
        double endLat = latlon_BD09[0]; //纬度
        double endLng = latlon_BD09[1]; //经度

        if (NavigationUtils.isInstallBaidu(context)) {
            try {
                // The #Intent;scheme=bdapp;package=... suffix fixes the scheme and target package;
                // mode is driving, region is sent empty and the destination label is 我的目的地.
                Intent intent = Intent.getIntent("intent://map/direction?" + "destination=latlng:"
                        + endLat + "," + endLng + "|name:我的目的地" + // 终点
                        "&mode=driving" + // 导航路线方式
                        "&region=" +
                        "&src=" + context.getResources().getString(R.string.app_name) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(intent); // 启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }else{
            Toast.makeText(context,"您尚未安装百度地图",Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * 启动高德地图（支持一点）

     * @param GPSlatlon 初始是gcj 02地图坐标:  latlng[0]  纬度   latlng[1] 经度
     */
    public static void gaodeGuide(Context context,double[] GPSlatlon){
        if (NavigationUtils.isInstallGaoDe(context)) {
            try{
            // Coordinates go in unconverted as lat from index 0 and lon from index 1, under the
            // androidamap scheme, with dev fixed at 0.
            Intent intent = Intent.getIntent("androidamap://navi?" +
                            "sourceApplication=" + context.getResources().getString(R.string.app_name) +//第三方应用名称
                            "&poiname=我的目的地" +
                            "&lat=" + GPSlatlon[0] +
                            "&lon=" + GPSlatlon[1]+
                            "&dev=" +0);
                context.startActivity(intent);
            }catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(context,"您尚未安装高德地图",Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }








}
