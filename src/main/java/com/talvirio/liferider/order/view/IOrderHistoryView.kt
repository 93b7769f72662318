package com.talvirio.liferider.order.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.order.data.req.HistoryResp

interface IOrderHistoryView : BaseView {
    /**
     * The response may be null, so implementers must handle a null result.
     */
    fun historyOrderCallBack(t: HistoryResp?)
}
