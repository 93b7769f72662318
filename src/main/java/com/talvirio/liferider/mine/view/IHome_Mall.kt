package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.MallOrderListResp

interface IHome_Mall : BaseView {
    /**
     * Results may be null, as may the transfer-order list below; implementations must handle both.
     */
    fun fetchOrderesSuccess(results: MutableList<MallOrderListResp>?)
    fun needUpdate(url: String)
    fun needForceUpdate(url: String)
    fun dontNeedUpdate()
    fun commentConfigCallBack()

    /**************获取骑手转单**********/
    fun findOrderChangeCallBack(bean: MutableList<ChangeOrderResp>?)
    fun findOrderErrorCallBack()

    fun changeOrderStateSuccess()

}
