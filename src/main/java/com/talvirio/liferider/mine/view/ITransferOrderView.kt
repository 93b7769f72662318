/*
 * Delivers a MutableList of MyTransferOrderResp and signals an order change made by the rider.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.MyTransferOrderResp

interface ITransferOrderView : BaseView {
    fun getUserCenterInfo(t: MutableList<MyTransferOrderResp>)
    fun changeOrderByRider()
}
