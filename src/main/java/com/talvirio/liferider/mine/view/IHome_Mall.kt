/*
 * Declares mall home view callbacks with the same set as IHome, but it delivers MallOrderListResp
 * items, and changeOrderStateSuccess takes no isFinish argument.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.MallOrderListResp

interface IHome_Mall : BaseView {
    fun fetchOrderesSuccess(results: List<MallOrderListResp>)
    fun needUpdate(url: String?)
    fun needForceUpdate(url: String?)
    fun dontNeedUpdate()
    fun commentConfigCallBack()

    /**************获取骑手转单**********/
    fun findOrderChangeCallBack(bean: List<ChangeOrderResp>)
    fun findOrderErrorCallBack()

    fun changeOrderStateSuccess()

}
