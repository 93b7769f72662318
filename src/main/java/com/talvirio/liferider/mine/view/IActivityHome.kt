package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp

/**
 * Home screen callbacks; order and transfer-order lists arrive nullable, so implementations must
 * handle null.
 */
interface IActivityHome : BaseView {
    fun fetchOrderesSuccess(results: MutableList<OrderDetailResp>?)
    fun needUpdate(url: String)
    fun needForceUpdate(url: String)
    fun dontNeedUpdate()

    /**************获取骑手转单**********/
    fun findOrderChangeCallBack(bean: MutableList<ChangeOrderResp>?)

    fun findOrderErrorCallBack()

    fun changeOrderStateSuccess()

}
