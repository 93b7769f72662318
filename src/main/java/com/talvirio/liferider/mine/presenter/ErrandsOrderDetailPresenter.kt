/*
 * Drives a rider's actions on an errand order detail screen by sending each action to the order
 * repository and reporting the result to the attached view. Every method builds an OrderReq or
 * InsertReportOverweightReq, runs the call through RxUtil.applySchedulers(), and subscribes with
 * an HttpResultObserver bound to the current view, whose onNext invokes the matching view
 * callback. The state-change calls take the rider id from UserInfoUtils, so they depend on a
 * logged-in user. Arriving at the shop and taking goods also turn one server error into an
 * overweight prompt instead of the default error handling.
 */
package com.talvirio.liferider.mine.presenter

import android.widget.Toast

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.InsertReportOverweightReq
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp
import com.talvirio.liferider.mine.view.IErrandsOrderDetail
import com.talvirio.liferider.net.datasource.impl.BussinessRiderDataRepository
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * 跑腿订单详情操作实现
 */

class ErrandsOrderDetailPresenter : BasePresenter<IErrandsOrderDetail>() {

    /**
     * Created from the presenter's context on first access and reused afterwards, so it must not
     * be read before that context is available.
     */
    val orderDataRepository by lazy {
        OrderDataRepository.getInstance(context)
    }

    val bussinessorderDataRepository by lazy {
        BussinessRiderDataRepository.getInstance(context)
    }

    override fun init() {

    }

    /**
     * Location, region and rider fields are sent as null, so this request identifies the order by
     * orderId alone. The whole response is handed to orderDetailCallBack.
     */
    fun getOrderDetail(orderId: String?) {
        var req = OrderReq()
        req.orderId = orderId
        req.lat = null
        req.lng = null
        req.regionId = null
        req.riderId = null
        orderDataRepository.getErrandsOrderDetail(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<ErrandsOrderListResp>(getView()) {
                    override fun onNext(t: ErrandsOrderListResp) {
                        getView().orderDetailCallBack(t)
                    }
                })
    }

    /**
     * On success the view gets the same orderId back, which tells it which order the overweight
     * report belonged to.
     */
    fun insertReportToOverweight(orderId: String, price: String, riderId: Int) {
        var req = InsertReportOverweightReq(orderId, price, riderId)
        orderDataRepository.insertReportToOverweight(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(getView()) {
                    override fun onNext(t: Any) {
                        getView().insertReportToOverweightSuccess(orderId)
                    }
                })
    }

    /**
     * Unlike the other state changes, regionId is not set to null here and keeps whatever value
     * OrderReq gives it by default.
     */
    fun finishReceiveOrder(orderId: String?) {
        var req = OrderReq()
        req.riderId = UserInfoUtils.userId.toString()
        req.orderId = orderId
        req.lat = null
        req.lng = null
        orderDataRepository.finishErrandsReceiveOrder(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(getView()) {
                    override fun onNext(t: Any) {
                        getView().changeOrderStateSuccess()
                    }
                })
    }

    //骑手已送达
    fun riderFinishSend(orderId: String?) {
        // Marks the order as delivered. The view receives the same changeOrderStateSuccess
        // callback used by every other state change.
        var req = OrderReq()
        req.riderId = UserInfoUtils.userId.toString()
        req.orderId = orderId
        req.lat = null
        req.lng = null
        req.regionId = null
        orderDataRepository.riderErrandsFinishSend(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(getView()) {
                    override fun onNext(t: Any) {
                        getView().changeOrderStateSuccess()
                    }
                })
    }

    //骑手到店
    fun riderArriveShop(orderId: String?, overweightType: String) {
        var req = OrderReq()
        req.riderId = UserInfoUtils.userId.toString()
        req.orderId = orderId
        req.lat = null
        req.lng = null
        req.regionId = null
        // Of the state-change requests, only this one sends overweightType.
        req.overweightType = overweightType
        orderDataRepository.riderErrandsArriveShop(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(getView()) {
                    override fun onNext(t: Any) {
                        getView().changeOrderStateSuccess()
                    }

                    // The error is matched by its string form. If that text contains 70101 and
                    // orderId is non-null, the view's overweightReward is called and the default
                    // handling is skipped. If orderId is null in that case, nothing is reported at
                    // all. Any other error goes to HttpResultObserver's own onError.
                    override fun onError(e: Throwable) {
                        if (e.toString().contains("70101")){
                            orderId?.let { getView().overweightReward(it) }
                        } else {
                            super.onError(e)
                        }
                    }
                })
    }

    //骑手取货
    fun riderTakeGoods(orderId: String?) {
        var req = OrderReq()
        req.riderId = UserInfoUtils.userId.toString()
        req.orderId = orderId
        req.lat = null
        req.lng = null
        req.regionId = null
        orderDataRepository.riderErrandsTakeGoods(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(getView()) {
                    override fun onNext(t: Any) {
                        getView().changeOrderStateSuccess()
                    }

                    override fun onError(e: Throwable) {
                        if (e.toString().contains("70101")){
                            orderId?.let { getView().overweightReward(it) }
                        } else {
                            super.onError(e)
                            // For errors other than the 70101 case, the default handling runs
                            // first. This fixed toast is then shown every time, whatever the
                            // actual error was.
                            Toast.makeText(context, "超出确认到店范围", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

}
