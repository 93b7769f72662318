/*
 * Callbacks for an errand order detail view: a state-change success, the loaded order, and two
 * overweight callbacks.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp

interface IErrandsOrderDetail : BaseView {
    fun changeOrderStateSuccess()
    fun orderDetailCallBack(order: ErrandsOrderListResp)
    /**
     * Both overweight callbacks identify the order only by its id String.
     */
    fun insertReportToOverweightSuccess(orderId: String)
    fun overweightReward(orderId: String)
}
