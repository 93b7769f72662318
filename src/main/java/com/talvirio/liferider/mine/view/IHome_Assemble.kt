/*
 * Declares assemble home view callbacks: order list delivery, three update outcomes, a comment
 * config signal, a lookup error and a state-change success.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.AssembleOrderListResp

/**
 * Unlike the other home views, has no transfer-order callback.
 */
interface IHome_Assemble : BaseView {
    /**
     * Takes a MutableList, while the home views for other order kinds take a List here.
     */
    fun fetchOrderesSuccess(results: MutableList<AssembleOrderListResp>)
    fun needUpdate(url: String?)
    fun needForceUpdate(url: String?)
    fun dontNeedUpdate()
    fun commentConfigCallBack()
    fun findOrderErrorCallBack()

    fun changeOrderStateSuccess()

}
