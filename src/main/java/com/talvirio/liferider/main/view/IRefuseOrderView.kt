/*
 * Declares the callbacks a presenter uses to report refusal counts, rider search results, refusal
 * outcomes and reassignment results back to the screen, each success paired with a failure
 * callback except reassignment.
 */
package com.talvirio.liferider.main.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.bean.RiderInfoBean
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.RefuseCountResp

/**
 *Description: 　 IRefuseOrderView 用于展示拒接订单数部分
 */

interface IRefuseOrderView : BaseView {
    // 展示拒单相关信息
    fun getDataSuccess(t: RefuseCountResp)
    /**
     * Takes no argument, so the view must fall back on whatever it already shows.
     */
    fun getDataFail()
    // 搜索骑手的结果
    fun searchRiderDataSuccess(t: ArrayList<RiderInfoBean>)
    fun searchRiderDataFail()
    // 拒绝订单的结果
    fun refuseOrderSuccess(t: Any)
    fun refuseOrderFail()
    // 获取改派结果
    fun changeOrderSuccess(t: ChangeOrderResp)
}
