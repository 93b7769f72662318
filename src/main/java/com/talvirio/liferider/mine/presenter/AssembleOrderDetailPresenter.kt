/*
 * Sends the state changes of an assembled order for the current rider, plus a lookup of its
 * details. The state changes are arrive at shop, finish pickup and finish delivery, and each goes
 * to OrderDataRepository as an OrderReq. All three state calls report success through the same
 * changeOrderStateSuccess callback, so the view cannot tell them apart from that callback alone.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.resp.AssembleOrderListResp
import com.talvirio.liferider.mine.view.IAssembleOrderDetail
import com.talvirio.liferider.net.datasource.impl.BussinessRiderDataRepository
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

class AssembleOrderDetailPresenter : BasePresenter<IAssembleOrderDetail>(){

    val orderDataRepository by lazy { OrderDataRepository.getInstance(context) }
    val BussinessorderDataRepository by lazy { BussinessRiderDataRepository.getInstance(context) }

    fun getOrderDetail(orderId : String?){
        val req = OrderReq()
        req.orderId = orderId
        // Location, region and rider are cleared explicitly, so the detail request carries only
        // the orderId.
        req.lat = null
        req.lng = null
        req.regionId = null
        req.riderId = null
        orderDataRepository.getAssembleOrderDetail(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<AssembleOrderListResp>(view){
                    override fun onNext(t: AssembleOrderListResp) {
                        view.orderDetailCallBack(t)
                    }
                })
    }

    fun riderFinishSend(orderId: String?){
        val req = OrderReq()
        // String templating turns the nullable user id into text; a null id becomes the text
        // "null".
        req.riderId = "${UserInfoUtils.getUserId()}"
        req.orderId = orderId
        // The coordinates are the last position held in RiderApplication, turned into strings when
        // the call runs, and regionId takes RiderApplication's adCode. Arriving at the shop sends
        // the same coordinates but no region.
        req.lat = "${RiderApplication.nowlat}"
        req.lng = "${RiderApplication.nowlog}"
        req.regionId = RiderApplication.adCode

        orderDataRepository.assembleRiderFinishSend(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view){
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }
                })
    }

    fun riderArriveShop(orderId: String?){
        val req = OrderReq()
        req.riderId = "${UserInfoUtils.getUserId()}"
        req.orderId = orderId
        req.lat = "${RiderApplication.nowlat}"
        req.lng = "${RiderApplication.nowlog}"
        req.regionId = null
        orderDataRepository.assembleriderArriveShop(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view){
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }

                    // This override only forwards to the base handling, so errors behave as they
                    // do in the other calls.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    fun riderFinishPick(orderId: String?){
        val req = OrderReq()
        req.riderId = "${UserInfoUtils.getUserId()}"
        // Only rider and order are set here; location and region keep whatever values OrderReq
        // starts with.
        req.orderId = orderId
        orderDataRepository.assembleRiderFinishPick(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view){
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }
                })
    }

    override fun init() {
    }

}
