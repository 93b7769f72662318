/*
 * Callbacks a presenter uses to deliver drop-by order data, a fetch failure, or order success.
 */
package com.talvirio.liferider.order.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.order.data.resp.DropbyOrderResp

interface IDropbyOrderView : BaseView {
    fun getDropbyOrderSuccess(resp: DropbyOrderResp)
    fun getDropbyOrderFailed()
    fun ordersSuccess()

}
