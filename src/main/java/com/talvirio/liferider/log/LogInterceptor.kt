/*
 * OkHttp interceptor that blocks requests outside a fixed path list while location is off or not
 * permitted, and otherwise times each call and saves a LogBean through FileLogUtil. A blocked
 * request posts RequestInterceptEvent on the default EventBus and gets a locally built response,
 * so the network is not reached. An allowed request goes through the chain once, and the
 * timestamps, duration, status and operator/type pair are gathered around that call.
 */
package com.talvirio.liferider.log

import com.blankj.utilcode.util.NetworkUtils
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.utils.GpsUtil

import java.text.SimpleDateFormat

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

class LogInterceptor : Interceptor {

    /**
     * SimpleDateFormat is not thread-safe and OkHttp can run interceptors on several threads at
     * once, so each use below locks on this instance.
     */
    private var format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS")
    /**
     * Entries are matched as substrings of the full URL, so a path matches whatever host or query
     * surrounds it.
     */
    private val WHITE_LSIT = arrayListOf(
        "/fhgl-middleware/version/checkAppVersion",
        "/fhgl-rider/toUploadRiderInfo",
        "/fhgl-rider/login",
        "/fhgl-rider/abnormalBehavior/add",
        "/fhgl-rider/toUploadRiderInfo",
        "/fhgl-rider/getAreaList",
        "/fhgl-middleware/clientFile/clientUploadUrlResp"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalUrl = chain.request().url().toString()
        //非白名单请求需要开启定位
        if (!isInWhiteList(originalUrl)) {
            if (!GpsUtil.isOPen(RiderApplication.instance) || !GpsUtil.isOPenPer(RiderApplication.instance)
            ) {
                EventBus.getDefault().post(RequestInterceptEvent())
                // The built response reuses the original request and carries HTTP 200. Callers
                // must read the info field in the JSON body to tell it apart from a real reply.
                return Response.Builder()
                    .code(200)
                    .message("请打开定位权限")
                    .request(chain.request())
                    .protocol(Protocol.HTTP_2)
                    .body(
                        ResponseBody.create(
                            MediaType.get("text/html; charset=utf-8"),
                            "{\"info\":9999,\"msg\":\"请打开定位权限\"}"
                        )
                    )
                    .build()
            }
        }

        // These flags let the catch block tell how far the call got, so the request is not
        // proceeded a second time once the network call has started.
        var sent = false
        var received: Response? = null
        try {
            val startMs = System.currentTimeMillis()
            val mLogBean = LogBean()
            var dateString = synchronized(format) { format.format(startMs) }
            mLogBean.startDateString = dateString

            val request = chain.request()
            mLogBean.requestURLString = request.url().toString()

            sent = true
            val response = chain.proceed(request)
            received = response

            val endMs = System.currentTimeMillis()
            dateString = synchronized(format) { format.format(endMs) }
            mLogBean.endDateString = dateString
            // Wall-clock milliseconds. For example, a start of 1000 and an end of 1250 store
            // duration "250".
            val use = endMs - startMs
            mLogBean.duration = use.toString()
            mLogBean.responseStatusCode = response.code()

            //网络运营商名称
            var networkOperatorName: String?
            //网络类型
            var networkType: NetworkUtils.NetworkType
            networkOperatorName = NetworkUtils.getNetworkOperatorName()
            networkType = NetworkUtils.getNetworkType()
            // Stored as the operator name, a bar, then the NetworkType enum name.
            mLogBean.networkType = "$networkOperatorName|$networkType"

            //保存到文件
            FileLogUtil.getInstance().saveLog(mLogBean)

            return response
        } catch (e: Exception) {
            // A response already received is returned as is, and a failed network call is passed
            // on. If a step before the network call throws, the request is proceeded without
            // logging. An exception from this call reaches the caller.
            received?.let { return it }
            if (sent) throw e
            val request = chain.request()
            val response = chain.proceed(request)
            return response
        }
    }

    /**
     * Returns true on the first entry found anywhere in the URL, and false when nothing matches.
     */
    private fun isInWhiteList(url: String): Boolean {
        for (s in WHITE_LSIT) {
            if (url.contains(s)) return true
        }

        return false
    }


}
