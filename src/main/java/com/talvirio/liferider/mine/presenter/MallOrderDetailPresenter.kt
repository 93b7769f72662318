/*
 * Drives a mall order detail screen: it loads a mall order's detail and sends three rider state
 * changes (accept, finish sending, arrive at shop) to the mall endpoints of OrderDataRepository.
 * Each method fills an OrderReq, runs the call through RxUtil.applySchedulers and subscribes with
 * an HttpResultObserver bound to the IMallOrderDetail view. Every state change reports back
 * through the no-argument changeOrderStateSuccess, so the view cannot tell which action finished.
 * No method here shows or hides a loading indicator.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.resp.MallOrderDetail
import com.talvirio.liferider.mine.view.IMallOrderDetail
import com.talvirio.liferider.net.datasource.impl.BussinessRiderDataRepository
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

class MallOrderDetailPresenter : BasePresenter<IMallOrderDetail>() {

    /**
     * Lazy, so the context is read on the first request and not at construction.
     */
    val orderDataRepository by lazy {
        OrderDataRepository.getInstance(context)
    }

    val bussinessorderDataRepository by lazy {
        BussinessRiderDataRepository.getInstance(context)
    }

    override fun init() {
    }

    fun getOrderDetail(orderId: String?) {
        // The detail request sets only orderId. The state-change requests below also set riderId
        // from UserInfoUtils.
        val req = OrderReq()
        req.orderId = orderId
        orderDataRepository.getMallOrderDetail(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<MallOrderDetail>(view) {
                override fun onNext(t: MallOrderDetail) {
                    // Only success is forwarded to the view; failures go to the base observer
                    // alone.
                    view.orderDetailCallBack(t)
                }
            })
    }

    fun finishReceiveOrder(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.userId.toString()
        req.orderId = orderId
        // This sends the accept action to the mall endpoint finishReceivemallOrder, not to the
        // food-order finishReceiveOrder.
        orderDataRepository.finishReceivemallOrder(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    fun riderFinishSend(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.userId.toString()
        req.orderId = orderId
        // This reports that the mall order was delivered, through riderMallOrderFinishSend.
        orderDataRepository.riderMallOrderFinishSend(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    fun riderArriveShop(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.userId.toString()
        req.orderId = orderId
        orderDataRepository.riderArriveMallOrderShop(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }

                // The override only delegates to super, so behaviour matches the base observer's.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }
}
