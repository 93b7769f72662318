/*
 * App-wide constants: activity request codes, tracking settings such as location, gather and pack
 * intervals, and the string keys used for stored rider state, plus one mutable flag.
 */
package com.talvirio.liferider.constant;

public final class Constants {

    /**
     * Activity请求码
     */
    public static final int REQUEST_CODE = 1; // Activity请求码
    /**
     * Activity Pending请求码
     */
    public static final int RESULT_CODE = 1; // Activity Pending请求码


    /**
     * 自定义Tag
     */
    public static final String TAG = "BaiduTraceSDK_V3";

    public static final String key = "YOUR_API_KEY";
    /**
     * 请求历史轨迹时，设置每页返回的最大纪录数（最大5000）
     */
    public static final int PAGE_SIZE = 5000;
    /**
     * 设置停留时长
     */
    public static final int STAY_TIME = 60;

    /**
     * 定位周期(单位:秒)
     */
    public static final int LOC_INTERVAL = 10;

    /**
     * 最小采样间隔
     */
    public static final int DEFAULT_GATHER_INTERVAL = 5;

    /**
     * 最小打包间隔
     */
    public static final int DEFAULT_PACK_INTERVAL = 30;


    /**
     * 默认距离位移为0
     */
    public static final int DEFAULT_RADIUS_THRESHOLD = 0;

    /**
     * 轨迹服务版本
     */
    public static final String VersionName = "4.5.5";

    /**
     * 逆地址解析间隔
     */
    public static final int ANALYSIS_QUERY_INTERVAL = 60;

    /**
     * 闪屏时长
     */
    public static final int SPLASH_TIME = 3000;//闪屏时长

    /**
     * Not final, so this is a mutable static flag shared across the whole process; any class can
     * read or change it, and it returns to false only when the process restarts.
     */
    public static boolean isGotoGps = false; // 判断定位服务是否开启,并跳转到gps打开界面

    public static final String RIDER_TYPE = "rider_type"; //入住轨迹跟踪的骑手标示

    public static final String RIDER_STATUS = "rider_status"; //保存骑手的上班状态

    public static final String MAP_STATUS = "map_status"; //地图的状态

    public static final String IS_ENABLE = "is_enable";

    /**
     * These key strings identify stored values; renaming one leaves values saved under the old key
     * unreadable.
     */
    public static final String USER_ID = "user_id"; //userId轨迹跟踪都是根据userid进行的

    public static final String USER_INFO = "user_info";

    public static final String USER_TOKEN = "user_token";

    public static final String LAST_LOCATION = "last_location";//最后一次定位信息

}
