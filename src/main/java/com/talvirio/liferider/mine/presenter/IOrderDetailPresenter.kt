/*
 * Drives an order detail screen: it loads an order's detail and its refund records, and it sends
 * rider actions on the order (accept, arrive at shop, pick up, deliver, notify the shop owner,
 * confirm, plus two sell variants) to the backend. Each method builds a request from the given
 * order id and, for most calls, the current user id from UserInfoUtils. It runs the call through
 * RxUtil.applySchedulers and subscribes with an HttpResultObserver bound to the view, which gets
 * the result through IOrderDetail callbacks. Both repositories are obtained lazily from the
 * presenter's context, so a context must be available before any request method runs.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.req.RefundOrderDetailItemResp
import com.talvirio.liferider.mine.data.req.RefundOrderDetailReq
import com.talvirio.liferider.mine.data.req.RefundRiderHelpReq
import com.talvirio.liferider.mine.data.resp.DetailOrderResp
import com.talvirio.liferider.mine.view.IOrderDetail
import com.talvirio.liferider.net.datasource.impl.BussinessRiderDataRepository
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

class IOrderDetailPresenter : BasePresenter<IOrderDetail>() {

    /**
     * Lazy, so getInstance(context) runs on the first request rather than when the presenter is
     * constructed.
     */
    val orderDataRepository by lazy {
        OrderDataRepository.getInstance(context)
    }

    /**
     * Only sellFinishReceiveOrder and sellFinishSend go through this repository; every other call
     * uses orderDataRepository.
     */
    val bussinessorderDataRepository by lazy {
        BussinessRiderDataRepository.getInstance(context)
    }


    override fun init() {
    }

    /**
     * The loading indicator is shown here and hidden on both the success path and the error path.
     */
    fun getOrderDetail(orderId: String?) {
        view.showLoading()
        orderDataRepository.getOrderDetail(OrderReq().apply {
            this.orderId = orderId
            riderId = UserInfoUtils.userId.toString()
        })
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<DetailOrderResp>(view) {
                override fun onNext(t: DetailOrderResp) {
                    // The detail goes to the view before the indicator is hidden, so the screen is
                    // filled while the spinner is still up.
                    view.orderDetailCallBack(t)
                    view.hideLoading()
                }

                override fun onError(e: Throwable) {
                    // The base observer's error handling runs first. The view then gets
                    // orderDetailError so it can react to the failed load.
                    super.onError(e)
                    view.orderDetailError()
                    view.hideLoading()
                }
            })
    }

    fun refundRiderHelp(orderId: String) {
        view.showLoading()
        // The constructor takes the order id and the user id by position, in that order.
        val req = RefundRiderHelpReq(orderId, UserInfoUtils.userId.toString())
        orderDataRepository.refundRiderHelp(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                // The response body is ignored; the view only learns that the call succeeded.
                override fun onNext(t: Any) {
                    view.refundRiderHelp()
                    view.hideLoading()
                }
            })
    }

    fun refundOrderDetail(orderId: String?) {
        view.showLoading()
        // This request carries only the order id, with no rider id.
        val req = RefundOrderDetailReq(orderId)
        orderDataRepository.refundOrderDetail(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<List<RefundOrderDetailItemResp>>(view) {
                override fun onNext(t: List<RefundOrderDetailItemResp>) {
                    // The indicator is hidden before the refund list is handed to the view.
                    view.hideLoading()
                    (view as IOrderDetail).refundOrderDetail(t)
                }
            })
    }

    /**
     * None of the state-change methods from here on show or hide the loading indicator.
     */
    fun finishReceiveOrder(orderId: String?) {
        val req = OrderReq().apply {
            this.orderId = orderId
            riderId = UserInfoUtils.userId.toString()
        }
        orderDataRepository.finishReceiveOrder(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    // This is the only state change that passes the server result to the view,
                    // turned into text by the string template. The others call the no-argument
                    // changeOrderStateSuccess.
                    view.changeOrderStateSuccess("$t")
                }
            })
    }

    fun riderFinishSend(orderId: String?) {
        val req = OrderReq().apply {
            riderId = UserInfoUtils.userId.toString()
            this.orderId = orderId
        }
        orderDataRepository.riderFinishSend(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    fun riderArriveShop(orderId: String?) {
        val req = OrderReq().apply {
            riderId = UserInfoUtils.userId.toString()
            this.orderId = orderId
        }
        orderDataRepository.riderArriveShop(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }

                // The override only delegates to super, so error handling is the same as the base
                // observer's.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    fun riderFinishPick(orderId: String?) {
        val req = OrderReq().apply {
            riderId = UserInfoUtils.userId.toString()
            this.orderId = orderId
        }
        orderDataRepository.riderFinishPick(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }


    fun updateRiderNotifyBoss(orderId: String?) {
        val req = OrderReq().apply {
            riderId = UserInfoUtils.userId.toString()
            this.orderId = orderId
        }
        orderDataRepository.updateRiderNotifyBoss(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }


    fun sellFinishReceiveOrder(orderId: String?) {
        val req = OrderReq().apply {
            riderId = UserInfoUtils.userId.toString()
            this.orderId = orderId
        }
        // The sell variant posts to the business repository's sellRiderReceiveOrder endpoint
        // instead of the order repository.
        bussinessorderDataRepository.sellRiderReceiveOrder(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }

    fun sellFinishSend(orderId: String?) {
        val req = OrderReq().apply {
            riderId = UserInfoUtils.userId.toString()
            this.orderId = orderId
        }
        // This uses the same request shape as riderFinishSend but sends it to the business
        // repository's sellRiderFinishSend.
        bussinessorderDataRepository.sellRiderFinishSend(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.changeOrderStateSuccess()
                }
            })
    }

    fun riderConfirm(orderId: String?) {
        val req = OrderReq().apply {
            riderId = UserInfoUtils.userId.toString()
            this.orderId = orderId
        }
        orderDataRepository.riderConfirm(req).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<String>(view) {
                override fun onNext(t: String) {
                    view.changeOrderStateSuccess()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
    }
}
