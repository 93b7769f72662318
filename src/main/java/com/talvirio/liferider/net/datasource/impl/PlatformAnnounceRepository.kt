/*
 * Fetches platform announcements as RxJava Observables: the announcement list response, the
 * marquee entries and a single detail. The Retrofit API proxy is built from the "BASE_URL_YGHN"
 * entry the first time a request is made. Each method wraps its request in HttpReq and maps the
 * reply through HttpResultFunc, using the stored context and a new empty instance of the expected
 * type. The constructor is private, so getInstance is the only way to get an instance.
 */
package com.talvirio.liferider.net.datasource.impl

import android.content.Context

import com.talrera.common.net.library.HttpResultFunc
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.net.library.HttpManager
import com.talvirio.liferider.announces.PlatformAnnounceServiceApi
import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean
import com.talvirio.liferider.announces.data.req.PlatformAnnounceDetailReq
import com.talvirio.liferider.announces.data.req.PlatformAnnounceListReq
import com.talvirio.liferider.announces.data.req.PlatformAnnounceMarqueeReq
import com.talvirio.liferider.announces.data.resp.PlatformAnnounceResp
import com.talvirio.liferider.net.bean.HttpReq
import com.talvirio.liferider.net.datasource.PlatformAnnounceDataSource

import io.reactivex.Observable

/**
 * description:  平台公告
 */
class PlatformAnnounceRepository private constructor(
        private val mContext: Context
) : PlatformAnnounceDataSource {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build a single
     * proxy.
     */
    private val mApi: PlatformAnnounceServiceApi by lazy {
        HttpManager.getRetrofit("BASE_URL_YGHN").create(PlatformAnnounceServiceApi::class.java)
    }

    override fun getPlatformAnnouncementList(listReq: PlatformAnnounceListReq) : Observable<PlatformAnnounceResp> {
        return mApi.getPlatformAnnouncementList(HttpReq(listReq, true)).map(
                HttpResultFunc<PlatformAnnounceResp>(mContext, PlatformAnnounceResp())
        )
    }

    override fun getPlatformAnnounceMarqueeList(listReq: PlatformAnnounceMarqueeReq) : Observable<List<PlatformAnnounceBean>> {
        // The marquee call gives HttpResultFunc an empty ArrayList as its value of the declared
        // list type.
        return mApi.getPlatformAnnounceMarqueeList(HttpReq(listReq, true)).map(
                HttpResultFunc<List<PlatformAnnounceBean>>(mContext, ArrayList())
        )
    }

    override fun getPlatformAnnouncementDetail(listReq: PlatformAnnounceDetailReq) : Observable<PlatformAnnounceBean> {
        return mApi.getPlatformAnnouncementDetail(HttpReq(listReq, true)).map(
                HttpResultFunc<PlatformAnnounceBean>(mContext, PlatformAnnounceBean())
        )
    }

    companion object {
        private var instance: PlatformAnnounceRepository? = null
        /**
         * 获取 PlatformAnnounceRepository 的实例
         */
        @Synchronized
        fun getInstance(context: Context) : PlatformAnnounceRepository {
            // The application context is stored only on the first call; later calls get that same
            // instance whatever context they pass.
            val applicationContext = EmptyUtils.checkNotNull(context).applicationContext
            if (instance == null) {
                instance = PlatformAnnounceRepository(applicationContext)
            }
            return instance as PlatformAnnounceRepository
        }
    }
}
