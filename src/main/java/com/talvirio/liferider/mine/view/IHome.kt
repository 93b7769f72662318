/*
 * Declares home view callbacks: order list delivery, three update outcomes, transfer-order
 * results, a lookup error, a comment config signal and a state-change success.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp

interface IHome : BaseView {
    fun fetchOrderesSuccess(results: List<OrderDetailResp>)
    fun needUpdate(url: String?)
    fun needForceUpdate(url: String?)
    fun dontNeedUpdate()

    /**************获取骑手转单**********/
    fun findOrderChangeCallBack(bean: List<ChangeOrderResp>)

    fun findOrderErrorCallBack()
    fun commentConfigCallBack()

    /**
     * isFinish defaults to an empty string, so a call with no argument passes empty rather than
     * null.
     */
    fun changeOrderStateSuccess(isFinish: String ="")

}
