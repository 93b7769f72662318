/*
 * Callback through which a presenter hands an order history response to its view.
 */
package com.talvirio.liferider.order.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.order.data.req.HistoryResp

interface IOrderHistoryView : BaseView {
    fun historyOrderCallBack(t: HistoryResp)
}
