/*
 * Presenter for the errands home screen: each method builds a request, sends it through a lazily
 * created repository and reports the result to the attached IHome_Errands view. Every call runs
 * through RxUtil.applySchedulers and subscribes with a HttpResultObserver bound to the view.
 * Accepting, arriving, taking goods and delivering all end in view.changeOrderStateSuccess, so the
 * view decides what to refresh. The arrive and take-goods calls check the error text for "70101"
 * and pass that case to view.overweightReward instead of the default error handling.
 */
package com.talvirio.liferider.mine.presenter

import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.blankj.utilcode.util.NetworkUtils
import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.LogUtil
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.CheckVersionReq
import com.talvirio.liferider.mine.data.req.OrderIdReq
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.req.PhoneInfoReq
import com.talvirio.liferider.mine.data.req.RiderOrderReq
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.CheckVersionResp
import com.talvirio.liferider.mine.data.resp.CommentConfigResp
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp
import com.talvirio.liferider.mine.view.IHome_Errands
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.datasource.impl.BussinessRiderDataRepository
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * 跑腿主界面presenter
 */
class HomePresenter_Errands : BasePresenter<IHome_Errands>() {

    /**
     * Created on first access, so getInstance reads context when a request is first made, not when
     * the presenter is built.
     */
    val orderDataRepository: OrderDataRepository by lazy {
        OrderDataRepository.getInstance(context)
    }
    val BussinessorderDataRepository: BussinessRiderDataRepository by lazy {
        BussinessRiderDataRepository.getInstance(context)
    }
    private val bizDataRepository: BizDataRepository by lazy {
        BizDataRepository.getInstance(context)
    }


    fun getCommentConfig() {
        val req: OrderReq = OrderReq()
        // The rider id is stored as a string here, while RiderOrderReq in fetchOrderList takes
        // getUserId() as it is.
        req.riderId = UserInfoUtils.getUserId().toString()

        bizDataRepository.getCommonConfig(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<CommentConfigResp>(view) {
                    override fun onNext(t: CommentConfigResp) {
                        // The intervals are stored and the view called back only when both are
                        // non-empty; if either is empty, onNext does nothing and
                        // commentConfigCallBack is never called on that success path.
                        if (!TextUtils.isEmpty(t.locationInterval) && !TextUtils.isEmpty(t.locationUploadInterval)) {
                            RiderApplication.locationInterval = t.locationInterval
                            RiderApplication.locationUploadInterval = t.locationUploadInterval
                            view.commentConfigCallBack()
                        }
                    }

                    // On failure the view is still called back after the default handling, so it
                    // can continue using whatever intervals RiderApplication already holds.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.commentConfigCallBack()
                    }
                })
    }

    /**
     * Name: fetchOrderList
     * Description : 获取抢单列表
     */
    fun fetchOrderList(latitude: Double, longitude: Double, type: Int) {
        val req = RiderOrderReq()
        req.riderId = UserInfoUtils.getUserId()
        // Coordinates are sent as Double.toString text, e.g. 30.5 becomes "30.5".
        req.lat = latitude.toString()
        req.lng = longitude.toString()
        req.type = type

        orderDataRepository.fetchErrandsOrderList(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<List<ErrandsOrderListResp>>(view) {
                    override fun onNext(results: List<ErrandsOrderListResp>) {
                        LogUtil.e("fetchOrderList:" + results)
                        dealOrderList(results)
                    }

                    // Besides the base observer's handling, the view gets its own callback for a
                    // failed list fetch.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.findOrderErrorCallBack()
                    }
                })
    }

    /**
     * Passes the server list to the view unchanged, with no filtering or sorting.
     */
    private fun dealOrderList(results: List<ErrandsOrderListResp>) {
        view.fetchOrderesSuccess(results)
    }

    /**
     * Name: finishReceiveOrder
     * Description:确认接单
     *
     * @param orderId
     */

    fun finishReceiveOrder(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        // No position is sent when accepting an order: lat and lng are set to null.
        req.lat = null
        req.lng = null

        orderDataRepository.finishErrandsReceiveOrder(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    // There is no onError override here, so a failed accept goes only through
                    // HttpResultObserver's default handling.
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }
                })
    }

    //    确认送达
    fun riderFinishSend(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        req.lat = null
        req.lng = null
        // regionId is also cleared, unlike in finishReceiveOrder.
        req.regionId = null
        orderDataRepository.riderErrandsFinishSend(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }
                })
    }

    //    到店确认，错误信息含 70101 时交由界面处理超重
    fun riderArriveShop(orderId: String?, overweightType: String) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        req.lat = null
        req.lng = null
        req.regionId = null
        req.overweightType = overweightType
        orderDataRepository.riderErrandsArriveShop(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }

                    override fun onError(e: Throwable) {
                        // The check runs on e.toString(), which includes the exception class name
                        // and message, so "70101" anywhere in that text matches. If orderId is
                        // null, the error is swallowed: neither overweightReward nor super.onError
                        // runs.
                        if (e.toString().contains("70101")) {
                            orderId?.let { view.overweightReward(it) }
                        } else {
                            super.onError(e)
                        }
                    }
                })
    }

    //    交取货
    fun riderTakeGoods(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        req.lat = null
        req.lng = null
        req.regionId = null
        orderDataRepository.riderErrandsTakeGoods(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }

                    override fun onError(e: Throwable) {
                        // Same "70101" routing as riderArriveShop, with the same silent case when
                        // orderId is null.
                        if (e.toString().contains("70101")) {
                            orderId?.let { view.overweightReward(it) }
                        } else {
                            super.onError(e)
                            // This out-of-range toast is shown for every error other than "70101",
                            // after the base handling has run.
                            Toast.makeText(context, "超出确认到店范围", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    //    刷新订单
    fun findRiderChangeOrder(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        req.lat = null
        req.lng = null
        req.regionId = null

        orderDataRepository.findRiderChangeOrder(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<List<ChangeOrderResp>>(view) {
                    override fun onNext(t: List<ChangeOrderResp>) {
                        // The result is copied into a mutable list, so the view gets its own list
                        // it can change.
                        view.findOrderChangeCallBack(t.toMutableList())
                    }
                })
    }

    fun cancelOrderConfirm(order: ErrandsOrderListResp) {
        // Loading is shown before the request; only the order id from the order goes into the
        // request.
        view?.showLoading()
        val req: OrderIdReq = OrderIdReq(order.orderId)

        orderDataRepository.cancelOrderConfirm(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        // The whole order object is handed back, so the view knows which list item
                        // was cancelled.
                        view.cancelOrderConfirmSuccess(order)
                    }
                })

    }

    fun collectPhoneInfo() {
        val req: PhoneInfoReq = PhoneInfoReq()
        // The label comes from getNetWorkType, read at the time of the call.
        req.networkType = getNetWorkType()

        bizDataRepository.collectPhoneInfo(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    // The upload result is not used; success and failure are only logged.
                    override fun onNext(checkVersionResp: Any) {
                        Log.e("信息手机", "上传成功")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Log.e("信息手机", e.message + "")
                    }
                })
    }

    /**
     * Maps the NetworkUtils type to a fixed label, e.g. NETWORK_WIFI gives "WiFi".
     */
    fun getNetWorkType(): String {
        val networkType = NetworkUtils.getNetworkType()
        when (networkType) {
            NetworkUtils.NetworkType.NETWORK_2G -> {
                return "2G"
            }

            NetworkUtils.NetworkType.NETWORK_3G -> {
                return "3G"
            }
            NetworkUtils.NetworkType.NETWORK_4G -> {
                return "4G"
            }
            NetworkUtils.NetworkType.NETWORK_WIFI -> {
                return "WiFi"
            }
            NetworkUtils.NetworkType.NETWORK_ETHERNET -> {
                return "ETHERNET"
            }
            NetworkUtils.NetworkType.NETWORK_NO -> {
                return "NO"
            }
            else -> {}
        }

        // Any type not matched above, such as NETWORK_UNKNOWN, ends here and returns "Unknow".
        return "Unknow"
    }


    /**
     * Nothing to set up; each request builds its own state.
     */
    override fun init() {
    }

    fun checkVersion() {
        val req = CheckVersionReq()
        // Sends the installed version name, so the server answers relative to this build.
        req.lastVer = UserInfoUtils.getVersionName(context)

        bizDataRepository.checkAppVersion(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<CheckVersionResp>(view) {
                    override fun onNext(checkVersionResp: CheckVersionResp) {
                        dealVersionCheck(checkVersionResp)
                    }
                })
    }

    private fun dealVersionCheck(checkVersionResp: CheckVersionResp) {
        val integer = checkVersionResp.isNew
        // Only isNew == 0 counts as up to date; a null or any other value goes to the update
        // branch.
        if (integer != null && integer == 0) {
            view.dontNeedUpdate()
        } else {
            // With an empty url, no view callback runs at all. Otherwise isUpdate "1" forces the
            // update and any other value offers an optional one, e.g. isNew 1, isUpdate "0" calls
            // needUpdate.
            if (!TextUtils.isEmpty(checkVersionResp.url)) {
                if (checkVersionResp.isUpdate == "1") {
                    view.needForceUpdate(checkVersionResp.url)
                } else {
                    view.needUpdate(checkVersionResp.url)
                }
            }
        }
    }
}
