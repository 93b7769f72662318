/*
 * Drives a screen that shows a current order next to a drop-by order and moves the drop-by order
 * through arrival, pickup and delivery. getDropbyOrder fetches both orders using the two numbers
 * assigned to the presenter and caches the result. Each rider-step call posts dropbyOrderNo and
 * then refetches, so the view is refreshed with the new state. currentOrderNo and dropbyOrderNo
 * are lateinit and must be assigned before any request that reads them.
 */
package com.talvirio.liferider.order.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.SPUtil
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.order.data.resp.DropbyOrderResp
import com.talvirio.liferider.order.view.IDropbyOrderView
import com.talvirio.liferider.utils.RxUtil
import java.util.HashMap

class DropbyOrderPresenter : BasePresenter<IDropbyOrderView>() {
    lateinit var currentOrderNo: String
    lateinit var dropbyOrderNo:String

    /**
     * Holds the last successful fetch. It stays null until then, and in that case orders sends
     * null order ids.
     */
    private var orderDetail:DropbyOrderResp? = null

    private val orderDataRepository: OrderDataRepository by lazy { OrderDataRepository.getInstance(context) }

    override fun init() {
    }

    fun getDropbyOrder(){
        val map = HashMap<String,String>()
        map["currentOrderNo"] = currentOrderNo;
        map["dropbyOrderNo"] = dropbyOrderNo;
        orderDataRepository.getDropbyOrder(map).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<DropbyOrderResp>(view) {
                override fun onNext(t: DropbyOrderResp) {
                    orderDetail = t
                    view.getDropbyOrderSuccess(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Notifies the view after the base observer has handled the error; the cached
                    // orderDetail keeps its previous value.
                    view.getDropbyOrderFailed()
                }
            })
    }

    fun orders(){
        val ordersReq = OrderReq()
        // Reads the rider id from cached preferences, with 0 as the default when none is stored;
        // the step calls get it from UserInfoUtils instead.
        val user_id = SPUtil.getInstance().getCache("user_id", 0L)
        // Order numbers come from the cached response, not from the lateinit fields, so orders
        // depends on a prior successful getDropbyOrder.
        val currentOrderNo = orderDetail?.currentOrder?.orderNo;
        val dropbyOrderNo = orderDetail?.dropbyOrder?.orderNo;
        ordersReq.riderId = user_id.toString()
        ordersReq.orderId = currentOrderNo
        ordersReq.dropbyOrderId = dropbyOrderNo
        orderDataRepository.finishReceiveOrder(ordersReq).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view){
                override fun onNext(t: Any) {
                    // Success only notifies the view; no refetch follows, unlike the step calls.
                    view.ordersSuccess()
                }
            })
    }

    fun riderArriveShop(){
        val ordersReq = OrderReq()
        ordersReq.riderId = UserInfoUtils.getUserId().toString()
        ordersReq.orderId = dropbyOrderNo;
        orderDataRepository.riderArriveShop(ordersReq).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view){
                override fun onNext(t: Any) {
                    // Refetches both orders so the view shows the state after arrival.
                    getDropbyOrder()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

            })
    }

    fun riderFinishPick(){
        val ordersReq = OrderReq()
        ordersReq.riderId = UserInfoUtils.getUserId().toString()
        ordersReq.orderId = dropbyOrderNo;
        orderDataRepository.riderFinishPick(ordersReq).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view){
                override fun onNext(t: Any) {
                    // Refetches after pickup is confirmed.
                    getDropbyOrder()
                }

            })
    }

    fun riderFinishSend(){
        val ordersReq = OrderReq()
        ordersReq.riderId = UserInfoUtils.getUserId().toString()
        ordersReq.orderId = dropbyOrderNo;
        orderDataRepository.riderFinishSend(ordersReq).compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view){
                override fun onNext(t: Any) {
                    // Refetches after delivery is confirmed.
                    getDropbyOrder()
                }

            })
    }
}
