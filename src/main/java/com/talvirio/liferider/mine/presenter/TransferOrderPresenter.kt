/*
 * Looks up riders for an order transfer and submits the transfer, passing the results to an
 * ITransferOrderView. Both methods read a stored value for the logged-in rider from UserInfoUtils.
 * If that value is null they stop there; otherwise they build a request, send it through the
 * shared orderDataRepository on the RxUtil schedulers, and hand a successful response to the view.
 * Failures are left to the default handling in HttpResultObserver.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.ChangeOrderByRiderReq
import com.talvirio.liferider.mine.data.req.TransferOrderReq
import com.talvirio.liferider.mine.data.resp.ChangeOrderByRiderResp
import com.talvirio.liferider.mine.data.resp.MyTransferOrderResp
import com.talvirio.liferider.mine.view.ITransferOrderView
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * 转单接口的逻辑处理
 */
class TransferOrderPresenter : BasePresenter<ITransferOrderView>() {
    /**
     * Created once, on first access, from the presenter's context at that moment, and then shared
     * by both requests.
     */
    val orderDataRepository by lazy {
        OrderDataRepository.getInstance(context)
    }

    /**
     * 获取骑手信息
     */
    fun getUserCenterInfo(phone:String) {
        val regionId = UserInfoUtils.getRegionId()
        // With no stored region id the method returns silently: no request is sent and the view
        // receives no callback.
        if(regionId!=null){
            // The stored region id is parsed with toInt for the request, so it must be a numeric
            // string.
            val req = TransferOrderReq(phone,regionId.toInt())
            orderDataRepository.getUserCenterInfo(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<List<MyTransferOrderResp>>(view) {
                    override fun onNext(t: List<MyTransferOrderResp>) {
                        // A mutable copy of the returned list is passed, so the view can change it
                        // without touching the response.
                        view.getUserCenterInfo(t.toMutableList())
                    }
                })
        }
    }

    /**
     * 执行转单的接口
     */
    fun changeOrderByRider(orderId:String, targetRiderId:Int) {
        val userId = UserInfoUtils.getUserId()
        // The same null guard applies here: without a user id no transfer request is sent.
        if(userId!=null){
            // The current rider's id is sent as the source, with the fixed 1 and empty string
            // passed through unchanged.
            val req = ChangeOrderByRiderReq(orderId,userId.toInt(),1,"",targetRiderId)
            orderDataRepository.changeOrderByRider(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<ChangeOrderByRiderResp>(view) {
                    override fun onNext(t: ChangeOrderByRiderResp) {
                        // The view only receives a completion signal; the response body is not
                        // forwarded.
                        view.changeOrderByRider()
                    }
                })
        }

    }

    override fun init() {
    }
}
