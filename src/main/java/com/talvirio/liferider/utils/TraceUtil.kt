/*
 * Tracks a rider's position through a trace client and copies each accepted fix into the shared
 * CurrentLocation object and an optional map helper. init() must run first. It builds the
 * listeners, stores the client, Trace, preferences and LocRequest on the RiderApplication, and
 * starts a Handler loop that polls the current location. startService and startGather forward to
 * the client. Its asynchronous callbacks set the application's started flags, save them in the
 * "track_conf" preferences, register or unregister a broadcast receiver, and pass each result to
 * an OnGatherTraceListener if one is set. The lifecycle methods stop polling and ask for exemption
 * from battery optimisation.
 */
package com.talvirio.liferider.utils

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.provider.Settings
import android.util.Log

import com.baidu.trace.LBSTraceClient
import com.baidu.trace.Trace
import com.baidu.trace.api.entity.LocRequest
import com.baidu.trace.api.entity.OnEntityListener
import com.baidu.trace.api.fence.MonitoredAction
import com.baidu.trace.api.track.LatestPointResponse
import com.baidu.trace.api.track.OnTrackListener
import com.baidu.trace.model.OnCustomAttributeListener
import com.baidu.trace.model.OnTraceListener
import com.baidu.trace.model.PushMessage
import com.baidu.trace.model.TraceLocation
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.constant.Constants
import com.talvirio.liferider.data.AppState
import com.talvirio.liferider.data.CurrentLocation
import com.talvirio.liferider.receiver.TrackReceiver

/**
 * The context's application must be a RiderApplication, or the cast in init() throws
 * ClassCastException.
 */
class TraceUtil(private val context: Context) {
    /**
     * Stays null until init() runs, and the other methods read it with !!, so calling them before
     * init() throws NullPointerException.
     */
    private var trackApp: RiderApplication? = null
    /**
     * When non-null, each accepted position goes to its updateStatus, and onPause and onDestroy
     * forward to it.
     */
    private var mapUtil: MapUtil? = null
    private var entityListener: OnEntityListener? = null
    private var trackListener: OnTrackListener? = null
    private var traceListener: OnTraceListener? = null
    /**
     * Keeps the currently scheduled polling task so it can be removed from the handler before a
     * new one is posted, or when polling stops.
     */
    private var realTimeLocRunnable: RealTimeLocRunnable? = null
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object, so that thread needs a Looper and every poll runs on it.
     */
    private val realTimeHandler = RealTimeHandler()
    /**
     * Each run of the runnable checks this first, so setting it to false ends the
     * self-rescheduling chain at the next run.
     */
    private var isRealTimeRunning = true
    private var powerManager: PowerManager? = null
    /**
     * Created on first use in registerReceiver and handed to TrackReceiver; this class never
     * acquires it itself.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var trackReceiver: TrackReceiver? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Post-incremented for each fence notification, so the first one uses id 0, the next 1, and
     * later alerts do not replace earlier ones.
     */
    private var notifyId = 0
    private var onGatherTraceListener: OnGatherTraceListener? = null
    //实时定位频率，单位：秒
    var packInterval = 30
    private val TAG = "TraceUtil"


    /**
     * Listeners are built first so the first poll, posted at the end, gets non-null listeners;
     * powerManager and notificationManager are read only by callbacks and onResume.
     */
    fun init() {
        initListener()
        trackApp = context.applicationContext as RiderApplication
        trackApp!!.mClient = LBSTraceClient(context.applicationContext)
        //初始化 Trace 实例，将骑手手机号作为 entityName 传入，作为设备的唯一标识
        trackApp!!.mTrace = Trace(trackApp!!.serviceId, AppState.getInstance().riderPhone)
        trackApp!!.trackConf =
            context.getSharedPreferences("track_conf", Context.MODE_PRIVATE)
        trackApp!!.locRequest = LocRequest(trackApp!!.serviceId)
        trackApp!!.clearTraceStatus()
        // Both overloads return null, so no custom attributes are attached to uploaded points.
        trackApp!!.mClient!!.setOnCustomAttributeListener(object : OnCustomAttributeListener {
            //不附加自定义属性
            override fun onTrackAttributeCallback(): Map<String, String>? {
                return null
            }

            override fun onTrackAttributeCallback(locTime: Long): Map<String, String>? {
                return null
            }
        })
        //开启定时获取定位
        startRealTimeLoc(Constants.LOC_INTERVAL)
        powerManager = trackApp!!.getSystemService(Context.POWER_SERVICE) as PowerManager
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    //开启服务
    fun startService(isService: Boolean) {
        // Starting also restarts polling at packInterval, which replaces the loop init() started;
        // stopping ends the handler loop. Results arrive later in onStartTraceCallback or
        // onStopTraceCallback.
        if (isService) {
            //1. 开启轨迹服务
            trackApp!!.mClient!!.startTrace(trackApp!!.mTrace, traceListener)
            //2. 开启实时定位
            startRealTimeLoc(packInterval)
        } else {
            //1. 停止轨迹服务
            trackApp!!.mClient!!.stopTrace(trackApp!!.mTrace, traceListener)
            //2. 停止实时定位
            stopRealTimeLoc()
        }

    }

    //开启采集
    fun startGather(isGather: Boolean) {
        // The results arrive in onStartGatherCallback or onStopGatherCallback, which update
        // isGatherStarted.
        if (isGather) {
            //开启采集服务
            trackApp!!.mClient!!.startGather(traceListener)
        } else {
            //停止采集服务
            trackApp!!.mClient!!.stopGather(traceListener)
        }
    }

    /**
     * 开启实时定位
     * 每隔 interval 秒通过 getCurrentLocation 获取一次当前位置，
     * 结果通过 OnEntityListener 的 onReceiveLocation 和 OnTrackListener 的 onLatestPointCallback 返回
     */
    fun startRealTimeLoc(interval: Int){
        // Set before posting, because an earlier stopRealTimeLoc leaves it false and the new
        // runnable would then exit on its first run.
        isRealTimeRunning = true
        // The runnable already queued is removed before the new one is posted.
        realTimeLocRunnable?.let { realTimeHandler.removeCallbacks(it) }
        // The first poll runs as soon as the handler processes the post; with interval 30 each
        // later one follows 30000 ms after the previous run.
        realTimeLocRunnable = RealTimeLocRunnable(interval)
        //开启实时定位
        realTimeHandler.post(realTimeLocRunnable!!)
    }

    /**
     * 停止实时定位
     * 使用LBSTraceClient的stopRealTimeLoc方法
     */
    fun stopRealTimeLoc(){
        isRealTimeRunning = false
        if (realTimeHandler != null && realTimeLocRunnable != null) {
            realTimeHandler.removeCallbacks(realTimeLocRunnable!!)
        }
        // Besides ending the local handler loop, this also tells the client to stop its own
        // real-time location.
        trackApp!!.mClient!!.stopRealTimeLoc()
    }

    /**
     * Each run asks the application for one location with both listeners and reposts itself after
     * interval * 1000 ms, so the chain continues until the flag is false or the runnable is
     * removed; an interval of 0 reposts with no delay.
     */
    inner class RealTimeLocRunnable(private val interval: Int) : Runnable {
        override fun run() {
            if (isRealTimeRunning) {
                trackApp!!.getCurrentLocation(entityListener, trackListener)
                realTimeHandler.postDelayed(this, (interval * 1000).toLong())
            }
        }
    }


    private fun initListener() {

        // Drops a result when the status is nonzero, the point is null, the coordinates are zero
        // or conversion fails; otherwise it updates CurrentLocation and the map.
        trackListener = object : OnTrackListener() {
            /**
             * 纠偏后实时点监听
             * @param response 实时位置纠偏结果
             */
            override fun onLatestPointCallback(response: LatestPointResponse) {
                if (0 != response.status) {
                    return
                }
                val point = response.latestPoint ?: return
                if (CommonUtil.isZeroPoint(
                        point.location.latitude,
                        point.location.longitude
                    )
                ) {
                    return
                }
                // Converts trace coordinates to a map LatLng; a null result leaves CurrentLocation
                // unchanged.
                val currentLatLng = MapUtil.convertTrace2Map(point.location)
                    ?: return
                // The point's locTime is stored as given, while the entity path parses a time
                // string instead.
                CurrentLocation.locTime = point.locTime
                CurrentLocation.latitude = currentLatLng.latitude
                CurrentLocation.longitude = currentLatLng.longitude
                if (null != mapUtil) {
                    mapUtil!!.updateStatus(currentLatLng, true)
                }
            }
        }

        // Filters like the track listener, and it is the only path that also reports the raw
        // location to onGatherTraceListener.
        entityListener = object : OnEntityListener() {
            /**
             * 位置更新推送回调
             * @param location 位置基本信息
             */
            override fun onReceiveLocation(location: TraceLocation) {
                if (0 != location.status
                    || CommonUtil.isZeroPoint(
                        location.latitude,
                        location.longitude
                    )
                ) {
                    return
                }
                val currentLatLng = MapUtil.convertTraceLocation2Map(location)
                if (null == currentLatLng) {
                    return
                }
                // TraceLocation carries its time as a value that CommonUtil.toTimeStamp converts
                // before storing.
                CurrentLocation.locTime = CommonUtil.toTimeStamp(location.time)
                CurrentLocation.latitude = currentLatLng.latitude
                CurrentLocation.longitude = currentLatLng.longitude
                if (null != mapUtil) {
                    mapUtil!!.updateStatus(currentLatLng, true)
                }
                if (onGatherTraceListener!=null){
                    onGatherTraceListener!!.location(location,true)
                }
            }
        }

        // Every callback logs and then forwards the message with the flag true whatever errorNo
        // is, so a listener must read the message to tell success from failure; state changes only
        // for the codes each callback checks.
        traceListener = object : OnTraceListener {
            //绑定服务回调
            override fun onBindServiceCallback(errorNo: Int, message: String) {
                Log.e(TAG, "onBindServiceCallback: errNo=$errorNo,message=$message")
                if (onGatherTraceListener!=null){
                    onGatherTraceListener!!.bindService(message,true)
                }
            }

            /**
             * 开启轨迹服务回调接口
             */
            override fun onStartTraceCallback(errorNo: Int, message: String) {
                Log.e(TAG, "onStartTraceCallback: errNo=$errorNo,message=$message")
                // 0 or any errorNo of 10003 or above counts as started: 10003 and 10004 both mark
                // the trace started, 10002 does not.
                if (0 == errorNo || 10003 <= errorNo) {
                    trackApp!!.isTraceStarted = true
                    val editor = trackApp!!.trackConf!!.edit()
                    editor.putBoolean("is_trace_started", true)
                    editor.apply()
                    // registerReceiver returns early when the application already records a
                    // registration, so repeated starts do not register twice.
                    registerReceiver()
                }
                if (onGatherTraceListener!=null){
                    onGatherTraceListener!!.startService(message,true)
                }
            }

            /**
             * 停止轨迹服务回调接口
             */
            override fun onStopTraceCallback(errorNo: Int, message: String) {
                Log.e(TAG, "onStopTraceCallback: errNo=$errorNo,message=$message")
                // Only 0 or 11004 count as stopped; this also clears the gather flag and both
                // preference keys, then unregisters the receiver.
                if (0 == errorNo || 11004 == errorNo) {
                    trackApp!!.isTraceStarted = false
                    trackApp!!.isGatherStarted = false
                    val editor = trackApp!!.trackConf!!.edit()
                    editor.remove("is_trace_started")
                    editor.remove("is_gather_started")
                    editor.apply()
                    unregisterPowerReceiver()
                }
                if (onGatherTraceListener!=null){
                    onGatherTraceListener!!.stopService(message,true)
                }
            }

            /**
             * 开启采集回调接口
             */
            override fun onStartGatherCallback(errorNo: Int, message: String) {
                Log.e(TAG, "onStartGatherCallback: errNo=$errorNo,message=$message")
                // Only 0 or 12003 mark gathering as started.
                if (0 == errorNo || 12003 == errorNo) {
                    trackApp!!.isGatherStarted = true
                    val editor = trackApp!!.trackConf!!.edit()
                    editor.putBoolean("is_gather_started", true)
                    editor.apply()
                }
                if (onGatherTraceListener!=null){
                    onGatherTraceListener!!.startGather(message,true)
                }
            }

            /**
             * 停止采集回调接口
             */
            override fun onStopGatherCallback(errorNo: Int, message: String) {
                Log.e(TAG, "onStopGatherCallback: errNo=$errorNo,message=$message")
                // Only 0 or 13003 mark gathering as stopped.
                if (0 == errorNo || 13003 == errorNo) {
                    trackApp!!.isGatherStarted = false
                    val editor = trackApp!!.trackConf!!.edit()
                    editor.remove("is_gather_started")
                    editor.apply()
                }
                if (onGatherTraceListener!=null){
                    onGatherTraceListener!!.stopGather(message,true)
                }
            }

            /**
             * 推送消息回调接口
             */
            override fun onPushCallback(messageType: Byte, pushMessage: PushMessage) {
                Log.e(
                    TAG,
                    "onPushCallback: messageType=$messageType,pushMessage=$pushMessage"
                )
                // Only message types 0x03 and 0x04 go on; below, 0x03 is labelled a cloud fence
                // and 0x04 a local one.
                if (messageType < 0x03 || messageType > 0x04) {
                    return
                }
                val alarmPushInfo = pushMessage.fenceAlarmPushInfo
                    ?: return

                // The point's locTime is multiplied by 1000 before getHMS formats it, so a locTime
                // of 1000 is passed as 1000000; an enter action picks "进入", any other action "离开".
                val notification = StringBuffer().append("您于")
                    .append(
                        CommonUtil.getHMS(
                            alarmPushInfo.currentPoint.locTime * 1000
                        )
                    ).append(
                        if (alarmPushInfo.monitoredAction == MonitoredAction.enter) "进入" else "离开"
                    )
                    .append(if (messageType.toInt() == 0x03) "云端" else "本地")
                    .append("围栏：")
                    .append(alarmPushInfo.fenceName)
                // The notification is posted only when SDK_INT is above 16.
                if (Build.VERSION.SDK_INT > 16) {
                    val notifyBuilder = Notification.Builder(trackApp)
                        .setContentTitle("呵呵呵")
                        .setContentText(notification.toString())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(System.currentTimeMillis())
                    val notify2 = notifyBuilder.build()
                    notificationManager!!.notify(notifyId++, notify2)
                }
            }

            /**
             * 初始化推送通道回调接口
             */
            override fun onInitBOSCallback(errorNo: Int, message: String) {
                // Only logs; no state changes on this callback.
                Log.e(TAG, "onPushCallback: errorNo=$errorNo,message=$message")
            }
        }
    }

    /**
     * The guard reads a flag kept on RiderApplication, not this object's receiver field. The wake
     * lock and receiver are created once and reused on later registrations.
     */
    private fun registerReceiver() {
        if (trackApp!!.isRegisterReceiver()) {
            return
        }
        if (wakeLock == null) {
            wakeLock = powerManager!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "track upload")
        }
        if (trackReceiver == null) {
            trackReceiver = TrackReceiver(wakeLock)
        }
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        // Beyond the three screen and unlock broadcasts, the receiver also gets the trace client's
        // GPS status broadcast.
        filter.addAction("com.baidu.trace.action.GPS_STATUS")
        trackApp!!.registerReceiver(trackReceiver, filter)
        trackApp!!.setRegisterReceiver(true)
    }

    /**
     * If trackReceiver is null the unregister call is skipped, but the application flag is still
     * cleared.
     */
    private fun unregisterPowerReceiver() {
        if (!trackApp!!.isRegisterReceiver()) {
            return
        }
        if (trackReceiver != null) {
            trackApp!!.unregisterReceiver(trackReceiver)
        }
        trackApp!!.setRegisterReceiver(false)
    }

    /**
     * Restarts polling at packInterval.
     */
    protected fun onStart() {
        startRealTimeLoc(packInterval)
    }

    /**
     * On Android M and later, each resume while the app is not exempt from battery optimisation
     * opens the system request for this package. Any exception from startActivity is caught and
     * printed.
     */
    fun onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val packageName = trackApp!!.packageName
            if (!powerManager!!.isIgnoringBatteryOptimizations(packageName)) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:$packageName")
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun onPause() {
        mapUtil?.onPause()
    }

    /**
     * Stops both the local polling loop and the client's real-time location.
     */
    fun onStop() {
        stopRealTimeLoc()
    }

    /**
     * Clears the map helper first, then stops polling as onStop does.
     */
    fun onDestroy() {
        mapUtil?.clear()
        stopRealTimeLoc()
    }

    /**
     * Every call in this class passes true as the Boolean argument, and only the entity listener
     * calls location.
     */
    interface OnGatherTraceListener{
        fun bindService(message: String,bindService:Boolean)
        fun startService(message: String,startService:Boolean)
        fun stopService(message: String,stopService:Boolean)
        fun startGather(message: String,startGather:Boolean)
        fun stopGather(message: String,stopGather:Boolean)
        fun location(location:TraceLocation?,nowLocation:Boolean)

    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setOnGatherTraceListener(onGatherTraceListener: OnGatherTraceListener){
        this.onGatherTraceListener = onGatherTraceListener
    }

    /**
     * handleMessage only defers to the base class, and this class uses the handler only to post,
     * delay and remove runnables.
     */
    class RealTimeHandler: Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }


}
