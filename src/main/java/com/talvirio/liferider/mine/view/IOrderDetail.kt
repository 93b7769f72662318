/*
 * Order detail callbacks: the loaded detail or an error, a state-change success, the refund item
 * list, and a refund help signal.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.req.RefundOrderDetailItemResp
import com.talvirio.liferider.mine.data.resp.DetailOrderResp

/**
 *   订单详情接口
 */
interface IOrderDetail : BaseView {
    fun orderDetailCallBack(order: DetailOrderResp)
    fun orderDetailError()
    /**
     * data defaults to an empty string when the caller omits it.
     */
    fun changeOrderStateSuccess(data :String="")
    fun refundOrderDetail(t: List<RefundOrderDetailItemResp>)
    fun refundRiderHelp()
}
