package com.talvirio.liferider.announces

import com.talrera.common.net.library.HttpJSONResult
import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean
import com.talvirio.liferider.announces.data.req.PlatformAnnounceDetailReq
import com.talvirio.liferider.announces.data.req.PlatformAnnounceListReq
import com.talvirio.liferider.announces.data.req.PlatformAnnounceMarqueeReq
import com.talvirio.liferider.announces.data.resp.PlatformAnnounceResp
import com.talvirio.liferider.net.bean.HttpReq
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 公告api接口
 */
interface PlatformAnnounceServiceApi {

    /**
     * 获取公告跑马灯队列
     */
    @POST("fhgl-rider/notice/getHomeNoticeList")
    fun getPlatformAnnounceMarqueeList(@Body listReq: HttpReq<PlatformAnnounceMarqueeReq>): Observable<HttpJSONResult<List<PlatformAnnounceBean>>>

    /**
     * 获取公告列表
     */
    @POST("fhgl-rider/notice/getNoticeList")
    fun getPlatformAnnouncementList(@Body listReq: HttpReq<PlatformAnnounceListReq>): Observable<HttpJSONResult<PlatformAnnounceResp>>

    /**
     * 公告详情
     */
    @POST("fhgl-rider/notice/getNoticeDetail")
    fun getPlatformAnnouncementDetail(@Body listReq: HttpReq<PlatformAnnounceDetailReq>): Observable<HttpJSONResult<PlatformAnnounceBean>>
}
