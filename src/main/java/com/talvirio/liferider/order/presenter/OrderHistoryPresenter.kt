/*
 * Requests history orders for the given request and passes the response straight to the view. The
 * repository is created lazily on first use from the presenter's context.
 */
package com.talvirio.liferider.order.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.order.data.req.HistoryReq
import com.talvirio.liferider.order.data.req.HistoryResp
import com.talvirio.liferider.order.view.IOrderHistoryView
import com.talvirio.liferider.utils.RxUtil

class OrderHistoryPresenter : BasePresenter<IOrderHistoryView>() {

    private val orderDataRepository: OrderDataRepository by lazy { OrderDataRepository.getInstance(context) };


    override fun init() {

    }

    fun listHistoryOrder(historyReq: HistoryReq) {
        orderDataRepository.listHistoryOrder(historyReq).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<HistoryResp>(view) {
                override fun onNext(t: HistoryResp) {
                    view.historyOrderCallBack(t)
                }

                // Only delegates to the base observer, so the view gets no separate
                // history-failure callback.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }
}
