/*
 * Declares three announcement reads, each taking its own request class and returning an RxJava
 * Observable. The list comes wrapped in PlatformAnnounceResp, while the marquee and detail calls
 * return PlatformAnnounceBean directly.
 */
package com.talvirio.liferider.net.datasource

import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean
import com.talvirio.liferider.announces.data.req.PlatformAnnounceDetailReq
import com.talvirio.liferider.announces.data.req.PlatformAnnounceListReq
import com.talvirio.liferider.announces.data.req.PlatformAnnounceMarqueeReq
import com.talvirio.liferider.announces.data.resp.PlatformAnnounceResp

import io.reactivex.Observable

interface PlatformAnnounceDataSource {
    fun getPlatformAnnouncementList(listReq: PlatformAnnounceListReq): Observable<PlatformAnnounceResp>
    fun getPlatformAnnounceMarqueeList(listReq: PlatformAnnounceMarqueeReq):Observable<List<PlatformAnnounceBean>>
    fun getPlatformAnnouncementDetail(listReq: PlatformAnnounceDetailReq) : Observable<PlatformAnnounceBean>
}
