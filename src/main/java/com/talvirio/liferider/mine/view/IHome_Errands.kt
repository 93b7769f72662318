/*
 * Declares errand home view callbacks: order list delivery, update outcomes, comment config,
 * transfer-order results and errors, state change, overweight reward and order cancellation.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp

interface IHome_Errands : BaseView {
    fun fetchOrderesSuccess(results: List<ErrandsOrderListResp>)
    fun needUpdate(url: String?)
    fun needForceUpdate(url: String?)
    fun dontNeedUpdate()
    fun commentConfigCallBack()

    /**************获取骑手转单**********/
    fun findOrderChangeCallBack(bean: MutableList<ChangeOrderResp>)
    fun findOrderErrorCallBack()

    fun changeOrderStateSuccess()

    /**
     * Only the order id is passed, not the order object.
     */
    fun overweightReward(orderId: String)

    /**
     * Passes back the whole ErrandsOrderListResp, not just its id.
     */
    fun cancelOrderConfirmSuccess(order: ErrandsOrderListResp)
}
