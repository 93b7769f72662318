/*
 * HomePresenter connects the rider home screen to the backend. Each public method builds a
 * request, mostly filled with the rider id and an order id, and sends it through one of three
 * lazily built repositories. The call is wrapped by RxUtil.applySchedulers and subscribed with an
 * HttpResultObserver bound to the view, whose onNext hands the result to an IHome callback. Both
 * order-list loaders end in dealOrderList. The only shared state is the page counter used by
 * fetchOrderBySell and the location intervals that getCommentConfig writes into RiderApplication.
 */
package com.talvirio.liferider.mine.presenter

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.NetworkUtils
import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.LogUtil
import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.CheckVersionReq
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.req.PhoneInfoReq
import com.talvirio.liferider.mine.data.req.RiderOrderReq
import com.talvirio.liferider.mine.data.req.RiderPageReq
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.CheckVersionResp
import com.talvirio.liferider.mine.data.resp.CommentConfigResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.mine.view.IHome
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.datasource.impl.BussinessRiderDataRepository
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * The view and context come from BasePresenter. The repositories below read context only on their
 * first access, not when the presenter is constructed.
 */
class HomePresenter : BasePresenter<IHome>() {

    /**
     * Serves the plain rider order actions: order list, arrive, pick, send, confirm, change lookup
     * and boss notification.
     */
    val orderDataRepository: OrderDataRepository by lazy {
        OrderDataRepository.getInstance(context)
    }

    /**
     * Serves the paged received-order list and the two sell-side state changes.
     */
    val bussinessorderDataRepository: BussinessRiderDataRepository by lazy {
        BussinessRiderDataRepository.getInstance(context)
    }

    /**
     * Sent unchanged as pageSize on every fetchOrderBySell call, so each page asks for 10 orders.
     */
    var currentPageSize = 10

    /**
     * Index of the next page a load-more will request. It starts at 0 and becomes 1 after a
     * successful refresh.
     */
    var currentPageNumber = 0

    /**
     * Serves the comment config, phone info upload and version check, none of which touch orders.
     */
    private val bizDataRepository: BizDataRepository by lazy {
        BizDataRepository.getInstance(context)
    }


    override fun init() {

    }


    /**
     * On success the view is called back only when both intervals are non-empty. If either is
     * empty, no callback fires and RiderApplication keeps its previous interval values.
     */
    fun getCommentConfig() {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        bizDataRepository.getCommonConfig(req).compose(RxUtil.applySchedulers<CommentConfigResp>())
                .subscribe(object : HttpResultObserver<CommentConfigResp>(view) {
                    override fun onNext(t: CommentConfigResp) {
                        // Both strings must be present, so the two intervals are only ever
                        // replaced together.
                        if (!TextUtils.isEmpty(t.locationInterval) && !TextUtils.isEmpty(t.locationUploadInterval)) {
                            RiderApplication.locationInterval = t.locationInterval
                            RiderApplication.locationUploadInterval = t.locationUploadInterval
                            view.commentConfigCallBack()
                        }

                    }

                    // The view also gets the callback on failure, after the base observer's own
                    // error handling.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.commentConfigCallBack()
                    }
                })
    }


    /**
     * The rider id comes from the cached "user_id" with 0 as default, not from UserInfoUtils. Each
     * coordinate is sent as its decimal string only when EmptyUtils reports it non-empty. For
     * example, latitude 31.2 becomes lat "31.2".
     */
    fun fetchOrderList(latitude: Double? = null, longitude: Double? = null, type: Int) {
        val req = RiderOrderReq()
        // The cache value is cast to Long and then narrowed with toInt, which keeps only its low
        // 32 bits.
        req.riderId = (SPUtil.getInstance().getCache("user_id", 0L) as Long).toInt()
        if (!EmptyUtils.isEmpty(latitude)) {
            req.lat = latitude.toString()
        }
        if (!EmptyUtils.isEmpty(longitude)) {
            req.lng = longitude.toString()
        }
        req.type = type
        orderDataRepository.fetchOrderList(req).compose(RxUtil.applySchedulers<List<OrderDetailResp>>())
                .subscribe(object : HttpResultObserver<List<OrderDetailResp>>(view) {
                    // These results go through the same dealOrderList sink as the paged loader, so
                    // the view receives both lists through one callback.
                    override fun onNext(results: List<OrderDetailResp>) {
                        LogUtil.e("fetchOrderList:" + results)
                        dealOrderList(results)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.findOrderErrorCallBack()
                    }
                })


    }

    /**
     * Loads one page of the rider's received orders. A refresh asks for page 0, and a load-more
     * carries the page number held before this call. The counter moves only after a successful response, so a failed request
     * leaves it unchanged.
     */
    fun fetchOrderBySell(isRefresh: Boolean = true) {
        val req = RiderPageReq()
        req.riderId = UserInfoUtils.getUserId()
        req.pageNow = if (isRefresh) 0 else currentPageNumber
        req.pageSize = currentPageSize

        bussinessorderDataRepository.getRiderReceivedOrder(req).compose(RxUtil.applySchedulers<List<OrderDetailResp>>())
                .subscribe(object : HttpResultObserver<List<OrderDetailResp>>(view) {
                    override fun onNext(results: List<OrderDetailResp>) {
                        // A refresh sets the counter to 1, the page after 0, and a load-more advances it by
                        // one. With the counter at 2, a load-more asks for page 2 and then stores
                        // 3.
                        if (isRefresh) {
                            currentPageNumber = 1
                        } else {
                            currentPageNumber += 1
                        }
                        dealOrderList(results)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.findOrderErrorCallBack()
                    }
                })


    }

    /**
     * The sell-side counterpart of finishReceiveOrder. Success calls the no-argument
     * changeOrderStateSuccess, and failures get only the base observer's handling.
     */
    fun sellFinishReceiveOrder(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        bussinessorderDataRepository.sellRiderReceiveOrder(req).compose(RxUtil.applySchedulers<Any>())
                .subscribe(object : HttpResultObserver<Any>(view) {


                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(data: Any) {
                        view.changeOrderStateSuccess()
                    }

                })
    }

    /**
     * Same request shape as sellFinishReceiveOrder, sent to the sell-side finish-send endpoint.
     * Success notifies the view without a payload.
     */
    fun sellFinishSend(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        bussinessorderDataRepository.sellRiderFinishSend(req).compose(RxUtil.applySchedulers<Any>())
                .subscribe(object : HttpResultObserver<Any>(view) {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(data: Any) {
                        view.changeOrderStateSuccess()
                    }

                })
    }


    /**
     * The single path by which either order list reaches the view. It forwards the list unchanged,
     * including an empty one.
     */
    internal fun dealOrderList(results: List<OrderDetailResp>) {
        view.fetchOrderesSuccess(results)
    }

    /**
     * Unlike the other actions, this reads the cached id with -1 as a sentinel. It stops with a
     * toast before any request when no id is stored.
     */
    fun finishReceiveOrder(orderId: String?) {
        val req = OrderReq()
        val i = (SPUtil.getInstance().getCache("user_id", -1L) as Long).toInt()
        // The sentinel is compared after toInt, and -1L narrows to -1, so the missing-id case is
        // still caught.
        if (i == -1) {
            ToastUtil.showToast("骑手ID为空")
            return
        }
        req.riderId = i.toString()
        req.orderId = orderId
        orderDataRepository.finishReceiveOrder(req).compose(RxUtil.applySchedulers<Any>())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(baseResultModel: Any) {
                        // The server result's toString is passed through, so the view can act on
                        // its content. Other state changes pass nothing or a fixed string.
                        view.changeOrderStateSuccess(baseResultModel.toString())
                    }
                })

    }

    /**
     * Success passes the fixed string "finish", which lets the view tell a completed delivery
     * apart from other state changes.
     */
    fun riderFinishSend(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.riderFinishSend(req).compose(RxUtil.applySchedulers<Any>()).
                subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(baseResultModel: Any) {
                        view.changeOrderStateSuccess("finish")
                    }
                })
    }

    /**
     * Marks arrival at the shop for this order. Success calls changeOrderStateSuccess with no
     * argument.
     */
    fun riderArriveShop(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.riderArriveShop(req).compose(RxUtil.applySchedulers<Any>()).
                subscribe(
                        object : HttpResultObserver<Any>(view) {
                            override fun onError(e: Throwable) {
                                super.onError(e)
                            }

                            override fun onNext(baseResultModel: Any) {
                                view.changeOrderStateSuccess()
                            }
                        })

    }


    /**
     * Marks pickup complete. There is no onError override, so failures are handled only by
     * HttpResultObserver.
     */
    fun riderFinishPick(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.riderFinishPick(req).compose(RxUtil.applySchedulers<Any>()).
                subscribe(
                        object : HttpResultObserver<Any>(view) {
                            override fun onNext(baseResultModel: Any) {
                                view.changeOrderStateSuccess()
                            }
                        })

    }

    /**
     * The change records come back as a list that is handed unchanged to findOrderChangeCallBack.
     * An empty list is passed through as well.
     */
    fun findRiderChangeOrder(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.findRiderChangeOrder(req).compose(RxUtil.applySchedulers<List<ChangeOrderResp>>())
                .subscribe(object : HttpResultObserver<List<ChangeOrderResp>>(view) {
                    override fun onNext(t: List<ChangeOrderResp>) {
                        view.findOrderChangeCallBack(t)
                    }
                })

    }


    /**
     * Sends the notify-boss request for the order. Success is reported through the same
     * no-argument state-change callback as arrive and pick.
     */
    fun updateRiderNotifyBoss(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.updateRiderNotifyBoss(req).compose(RxUtil.applySchedulers<Any>()).
                subscribe(
                        object : HttpResultObserver<Any>(view) {
                            override fun onNext(baseResultModel: Any) {
                                view.changeOrderStateSuccess()
                            }
                        })

    }

    /**
     * The response is typed as String here, but its value is ignored: success only triggers the
     * no-argument callback.
     */
    fun riderConfirm(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.riderConfirm(req).compose(RxUtil.applySchedulers<String>())
                .subscribe(object : HttpResultObserver<String>(view) {

                    override fun onNext(baseResultModel: String) {
                        view.changeOrderStateSuccess()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                })

    }

    //骑手手机信息
    fun collectPhoneInfo() {
        // Only networkType is filled in. The outcome is written to the log, and the view gets no
        // callback of its own.
        val req = PhoneInfoReq()
        //网络类型
        val networkMode = getNetWorkType()
        req.networkType = networkMode
        bizDataRepository.collectPhoneInfo(req)
                .compose(RxUtil.applySchedulers<Any>())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Log.e("信息手机", e.message + "")
                    }

                    override fun onNext(checkVersionResp: Any) {
                        Log.e("信息手机", "上传成功")
                    }

                })

    }

    /**
     * Maps NetworkUtils' current type to the label sent in collectPhoneInfo. Any type not matched
     * by the six branches, for example one the library cannot classify, yields "Unknow".
     */
    fun getNetWorkType(): String {
        return when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_2G -> "2G"
            NetworkUtils.NetworkType.NETWORK_3G -> "3G"
            NetworkUtils.NetworkType.NETWORK_4G -> "4G"
            NetworkUtils.NetworkType.NETWORK_WIFI -> "WiFi"
            NetworkUtils.NetworkType.NETWORK_ETHERNET -> "ETHERNET"
            NetworkUtils.NetworkType.NETWORK_NO -> "NO"
            else -> "Unknow"
        }
    }

    /**
     * The installed version name goes out as lastVer, and the server's answer is interpreted by
     * dealVersionCheck.
     */
    fun checkVersion() {
        val req = CheckVersionReq()
        req.lastVer = UserInfoUtils.getVersionName(context)
        bizDataRepository.checkAppVersion(req)
                .compose(RxUtil.applySchedulers<CheckVersionResp>())
                .subscribe(object : HttpResultObserver<CheckVersionResp>(view) {
                    override fun onNext(checkVersionResp: CheckVersionResp) {
                        dealVersionCheck(checkVersionResp)
                    }
                })


    }

    /**
     * isNew equal to 0 ends the check with dontNeedUpdate. A null or any other isNew falls through
     * to the url test. With a non-empty url, isUpdate "1" forces the update and any other value
     * offers an optional one. For example, isNew 1, url set and isUpdate "0" leads to needUpdate.
     * An empty url produces no callback at all.
     */
    private fun dealVersionCheck(checkVersionResp: CheckVersionResp) {
        if (checkVersionResp.isNew != null && checkVersionResp.isNew == 0) {
            view.dontNeedUpdate()
            return
        }
        if (!TextUtils.isEmpty(checkVersionResp.url)) {
            if (checkVersionResp.isUpdate == "1") {
                view.needForceUpdate(checkVersionResp.url)
            } else {
                view.needUpdate(checkVersionResp.url)
            }

        }

    }


}
