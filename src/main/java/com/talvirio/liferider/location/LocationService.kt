/*
 * Wraps one Baidu LocationClient in a lazily created, process-wide instance, caches the latest fix
 * with usable coordinates, and pushes that fix to registered listeners. Fixes flow from the SDK
 * listener through handlerCallbackCache into the cache and RiderApplication's static fields.
 * Listeners registered before the first usable fix wait in callbackCacheMap. When that fix arrives
 * they move to startLocationSchedule, which either calls them once (period <= 0) or schedules a
 * repeating TimerTask. Each run of that task posts the delivery to the main thread. Listener
 * periods only control how often the cache is read; they do not change how often the SDK reports.
 */
package com.talvirio.liferider.location

import android.os.Handler
import android.os.Looper
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.talvirio.liferider.RiderApplication
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor

/**
 * A singleton class of Location Service
 */
class LocationService  {
    companion object {
        /**
         * The getter is renamed so its JVM name instanceValue does not clash with the explicit
         * getInstance function below.
         */
        @get:JvmName("instanceValue")
        val instance: LocationService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LocationService()
        }

        fun getInstance() = instance
    }

    private var bdLocationCache: BDLocation? =null

    private var client: LocationClient

    init {
        client = LocationClient(RiderApplication.instance?.mContext)
        client.setLocOption(getDefaultLocationClientOption())

        client.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(bdLocation: BDLocation?) {
                // This runs before the validity check so that the first usable fix can release
                // queued listeners, and it fills the cache itself in that case.
                handlerCallbackCache(bdLocation)
                // Coordinates equal to Double.MIN_VALUE count as a failed fix, so such updates
                // leave the previous cache and the RiderApplication fields unchanged.
                if (bdLocation == null || bdLocation.latitude == Double.MIN_VALUE || bdLocation.longitude == Double.MIN_VALUE) {return}
                bdLocationCache = bdLocation

                RiderApplication.bdLocationCache =  bdLocation
                RiderApplication.adCode = bdLocation.adCode//区域编号
                RiderApplication.nowlat = bdLocation.latitude
                RiderApplication.nowlog = bdLocation.longitude
            }
        })
    }

    /**
     * Handler registered callbacks when the location cache is empty and the data is intact.
     */
    private fun handlerCallbackCache(bdLocation: BDLocation?) {
        // This block runs once. After the first valid fix bdLocationCache is non-null, so later
        // fixes skip it. The cache is set before scheduling so that listeners with period <= 0
        // receive this fix.
        if (bdLocationCache == null && bdLocation != null && bdLocation.latitude != Double.MIN_VALUE && bdLocation.longitude != Double.MIN_VALUE) {
            bdLocationCache = bdLocation
            for ((key, value) in callbackCacheMap) {
                startLocationSchedule(key, value)
            }
            // Clearing after the loop keeps the map from being modified while it is iterated.
            callbackCacheMap.clear()
        }
    }

    private fun startLocationSchedule(listener: LocationCallback, period: Long) {
        // A zero or negative period means one immediate callback on the calling thread, with no
        // timer entry and nothing to cancel later.
        if (period <= 0) {
            listener.callback(bdLocationCache)
            return
        }
        val locationTimerTask = LocationTimerTask(listener)
        // The task is stored under its listener so that unregisterListener can cancel it.
        callbackMap[listener] = locationTimerTask
        // A delay of 0 fires the first callback at once, then every period milliseconds. For
        // example, the default 10000 gives callbacks at 0 s, 10 s, 20 s and so on.
        timer.scheduleAtFixedRate(locationTimerTask, 0, period)
    }

    /**
     * Registers a listener for location callbacks at the given period; it is queued until the first valid location arrives.
     */
    fun registerListener(listener: LocationCallback, period: Long) {
        // Until a valid fix exists, only the listener and its period are remembered; registering
        // again before then overwrites the stored period.
        if (bdLocationCache == null) {
            callbackCacheMap[listener] = period
            return
        }
        startLocationSchedule(listener, period)
    }

    fun registerListener(listener: LocationCallback) {
        // Uses a default period of 10000 ms, which is ten seconds.
        registerListener(listener, 10000)
    }

    fun unregisterListener(listener: LocationCallback) {
        // The listener is removed from both maps, so it stops whether it was already scheduled or
        // still waiting for the first fix.
        val timerTask = callbackMap[listener]
        timerTask?.cancel()
        callbackMap.remove(listener)
        callbackCacheMap.remove(listener)
    }

    fun start() {
        client.start()
    }

    fun reStart() {
        client.restart()
    }

    fun stop() {
        client.stop()
    }

    fun getCurrentLocation(): BDLocation? {
        return bdLocationCache;
    }

    /**
     * Returns the same cache as getCurrentLocation; the JvmName keeps its getter from clashing
     * with that method on the JVM.
     */
    val currentLocation: BDLocation? @JvmName("currentLocationValue") get() = bdLocationCache

    /**
     * Default location client options.
     */
    private fun getDefaultLocationClientOption(): LocationClientOption {
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        option.setCoorType("bd09ll")
        // Asks the SDK for a fix every 1000 ms, independent of the periods that listeners request.
        option.setScanSpan(1000)
        option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true)
        option.setNeedDeviceDirect(false)
        option.setLocationNotify(true)
        option.setIgnoreKillProcess(true)
        option.setIsNeedLocationDescribe(true)//可选，是否需要地址描述
        option.setIsNeedLocationPoiList(true)
        option.SetIgnoreCacheException(false)
        option.setOpenGps(true) //可选，设置是否使用gps
        option.setIsNeedAltitude(false)//设置是否需要返回海拔高度信息
        return option
    }

    /**
     * Holds the timer task of each scheduled listener, keyed by listener, for cancellation.
     */
    private val callbackMap: HashMap<LocationCallback, TimerTask> = HashMap()

    /**
     * Holds listeners waiting for the first valid fix, together with the period each asked for.
     */
    private val callbackCacheMap: HashMap<LocationCallback, Long> = HashMap()

    /**
     * A single Timer thread runs every listener task; each task only posts work to the main
     * thread.
     */
    private val timer = Timer()

    private val mainExecutor = MainExecutor()

    inner class LocationTimerTask(val listener: LocationCallback) : TimerTask() {
        override fun run() {
            callback()
        }

        private fun callback() {
            // The cache is read once into a local so the posted lambda delivers that exact fix;
            // nothing is posted while the cache is null.
            val location = bdLocationCache
            if (location != null) {
                mainExecutor.execute {
                    listener.callback(location) }
            }
        }
    }

    class MainExecutor : Executor {
        /**
         * Commands are posted to the main looper, so listener callbacks from timer tasks run on
         * the UI thread; null commands are dropped.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable?) {
            if (command != null) {
                mainHandler.post(command)
            }
        }
    }
}
