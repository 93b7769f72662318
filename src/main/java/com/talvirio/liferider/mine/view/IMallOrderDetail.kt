/*
 * Callbacks for a mall order detail view: a state-change success signal and the loaded
 * MallOrderDetail.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.MallOrderDetail

interface IMallOrderDetail : BaseView {
    fun changeOrderStateSuccess()
    fun orderDetailCallBack(order: MallOrderDetail)
}
