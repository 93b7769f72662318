package com.talvirio.liferider

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import com.baidu.location.BDLocation
import com.baidu.trace.LBSTraceClient
import com.baidu.trace.Trace
import com.baidu.trace.api.entity.LocRequest
import com.baidu.trace.api.entity.OnEntityListener
import com.baidu.trace.api.track.LatestPointRequest
import com.baidu.trace.api.track.OnTrackListener
import com.talrera.common.net.library.HttpManager
import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.data.AppState
import com.talvirio.liferider.location.LocationService
import com.talvirio.liferider.log.LogInterceptor
import com.talvirio.liferider.mine.data.UserInfoUtils

/**
 * Holds the app-wide location and work state and the Baidu trace client that TraceUtil drives.
 */
class RiderApplication : Application() {

    val mContext: Context get() = this
    val context: Context get() = this

    var mClient: LBSTraceClient? = null
    var mTrace: Trace? = null
    val serviceId: Long = 0
    var trackConf: SharedPreferences? = null
    var locRequest: LocRequest? = null
    var isTraceStarted = false
    var isGatherStarted = false
    private var registerReceiver = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        SPUtil.init(this)
        ToastUtil.init(this)
        // Every Retrofit service is built on BASE_URL_YGHN; each request goes through the file log.
        HttpManager.init(this, LogInterceptor())
        // Fills nowlat/nowlog/adCode/bdLocationCache for the home lists and their requests.
        LocationService.instance.start()
    }

    /** Forgets the trace and gather state saved by an earlier client. */
    fun clearTraceStatus() {
        trackConf?.edit()?.remove("is_trace_started")?.remove("is_gather_started")?.apply()
        isTraceStarted = false
        isGatherStarted = false
    }

    /** The corrected latest point while tracing and gathering run, else a real-time fix. */
    fun getCurrentLocation(entityListener: OnEntityListener?, trackListener: OnTrackListener?) {
        if (isTraceStarted && isGatherStarted) {
            mClient?.queryLatestPoint(LatestPointRequest(0, serviceId, AppState.getInstance().riderPhone), trackListener)
        } else {
            mClient?.queryRealTimeLoc(locRequest, entityListener)
        }
    }

    fun isRegisterReceiver() = registerReceiver

    fun setRegisterReceiver(registerReceiver: Boolean) {
        this.registerReceiver = registerReceiver
    }

    companion object {
        @JvmStatic
        var instance: RiderApplication? = null
            private set

        @JvmStatic
        fun getApp(): Application = instance!!

        @JvmStatic
        fun getUserTags(): Set<String> = setOfNotNull(UserInfoUtils.getRegionId())

        @JvmField
        var nowlat = 0.0
        @JvmField
        var nowlog = 0.0
        /** False until the first location fix (and with location denied): nowlat and nowlog stay 0.0 till then. */
        val hasLocationFix get() = nowlat != 0.0 || nowlog != 0.0
        var nowcity = ""
        var currentAddress = ""
        var adCode = ""
        var bdLocationCache: BDLocation? = null
        var registrationId = ""
        /** "0" on duty, "1" off duty, "2".."5" busy or resting. */
        @JvmField
        var workerStatus = ""
        /** Gathering and packing intervals of the trace client, in seconds, from getCommonConfig. */
        var locationInterval = "5"
        var locationUploadInterval = "30"

        fun getNowlat() = nowlat

        fun getNowlog() = nowlog

        fun setWorkerStatus(status: String) {
            workerStatus = status
        }

        fun isWorking() = workerStatus == "0"
    }
}
