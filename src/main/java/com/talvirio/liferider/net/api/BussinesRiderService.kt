/*
 * Declares the Retrofit endpoints for help-sell orders and for the getUserSecretPhone lookup. Each
 * one is a POST whose body is a request model wrapped in HttpReq. Each returns an RxJava
 * Observable, so nothing is sent until a caller subscribes.
 */
package com.talvirio.liferider.net.api

import com.talrera.common.net.library.HttpJSONResult
import com.talvirio.liferider.mine.data.req.OrderNoReq
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.req.RiderPageReq
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.mine.data.resp.UserSecretPhoneResp
import com.talvirio.liferider.net.bean.HttpReq
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface BussinesRiderService {
    //骑手已接的帮卖订单
    @POST("fhgl-rider/order/getRiderReceivedOrder")
    fun getRiderReceivedOrder(@Body riderPageReq: HttpReq<RiderPageReq>): Observable<HttpJSONResult<List<OrderDetailResp>>>

    //帮卖接单
    @POST("fhgl-rider/order/sellRiderReceiveOrder")
    fun sellRiderReceiveOrder(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    //帮卖送达
    @POST("fhgl-rider/order/sellRiderFinishSend")
    fun sellRiderFinishSend(@Body orderReq: HttpReq<OrderReq>): Observable<HttpJSONResult<Any>>

    /**
     * This call takes an OrderNoReq rather than the OrderReq used by the order actions above, and
     * its payload is parsed as UserSecretPhoneResp.
     */
    @POST("fhgl-rider/getUserSecretPhone")
    fun getUserSecretPhone(@Body orderNoReq: HttpReq<OrderNoReq>): Observable<HttpJSONResult<UserSecretPhoneResp>>

}
