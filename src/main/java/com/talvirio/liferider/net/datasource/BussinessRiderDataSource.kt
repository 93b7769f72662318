/*
 * Declares merchant-requested rider actions and order queries, each taking one request object and
 * returning an RxJava Observable. The receive and finish-send calls share OrderReq and return
 * untyped results, while the two queries return typed data.
 */
package com.talvirio.liferider.net.datasource

import com.talvirio.liferider.mine.data.req.OrderNoReq
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.req.RiderPageReq
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.mine.data.resp.UserSecretPhoneResp

import io.reactivex.Observable

interface BussinessRiderDataSource {
    /**
     * 商家请骑手接单
     */
    fun sellRiderReceiveOrder(orderReq: OrderReq): Observable<Any>

    /**
     * 商家请骑手配送
     */
    fun sellRiderFinishSend(orderReq: OrderReq): Observable<Any>

    /**
     * 查询商家已接单的订单
     */
    fun getRiderReceivedOrder(riderPageReq: RiderPageReq): Observable<List<OrderDetailResp>>

    /**
     * 查看订单其中一个的隐私号
     */
    fun getUserSecretPhone(orderNoReq: OrderNoReq): Observable<UserSecretPhoneResp>
}
