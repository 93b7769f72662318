/*
 * Callbacks for an assemble order detail view: a state-change success signal and the loaded
 * AssembleOrderListResp.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.AssembleOrderListResp

interface IAssembleOrderDetail : BaseView {
    fun changeOrderStateSuccess()
    fun orderDetailCallBack(order: AssembleOrderListResp)
}
