/*
 * Drives the mall order home screen by building requests, sending them to the server and reporting
 * the results to the IHome_Mall view. Most calls build a request that carries the current rider id
 * from UserInfoUtils, send it through a lazily created repository, compose it with
 * RxUtil.applySchedulers and subscribe with an HttpResultObserver built from the view. The success
 * path hands the data or an acknowledgement to a view callback. Some error paths call the base
 * handler and then notify the view. getCommentConfig writes location intervals into shared
 * RiderApplication fields, and the repositories need getContext() to be available at their first
 * use.
 */
package com.talvirio.liferider.mine.presenter

import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.NetworkUtils
import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.LogUtil
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.CheckVersionReq
import com.talvirio.liferider.mine.data.req.OrderReq
import com.talvirio.liferider.mine.data.req.PhoneInfoReq
import com.talvirio.liferider.mine.data.req.RiderOrderReq
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.CheckVersionResp
import com.talvirio.liferider.mine.data.resp.CommentConfigResp
import com.talvirio.liferider.mine.data.resp.MallOrderListResp
import com.talvirio.liferider.mine.view.IHome_Mall
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.datasource.impl.BussinessRiderDataRepository
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * 商城订单首页逻辑
 * 比如：
 * 1.检查版本更新
 * 2.拉取与更新商城订单状态
 */
class HomePresenter_Mall : BasePresenter<IHome_Mall>() {

    /**
     * Created on first access from getContext(). The same instance then serves the order list, the
     * three order state changes and the change-order query.
     */
    val orderDataRepository: OrderDataRepository by lazy {
        OrderDataRepository.getInstance(getContext())
    }

    val bussinessorderDataRepository: BussinessRiderDataRepository by lazy {
        BussinessRiderDataRepository.getInstance(getContext())
    }


    /**
     * Serves the comment config, phone info and version check requests.
     */
    private val bizDataRepository: BizDataRepository by lazy {
        BizDataRepository.getInstance(getContext())
    }

    /**
     * Loads the rider's location timing settings into RiderApplication. commentConfigCallBack runs
     * after both success and error, so the view continues whether or not the settings arrived.
     */
    fun getCommentConfig() {
        val req = OrderReq()
        // The user id is turned into a String here, while RiderOrderReq in fetchOrderList takes it
        // unconverted.
        req.riderId = UserInfoUtils.getUserId().toString()
        bizDataRepository.getCommonConfig(req)
                .compose(RxUtil.applySchedulers<CommentConfigResp>())
                .subscribe(object : HttpResultObserver<CommentConfigResp>(getView()) {
                    override fun onNext(t: CommentConfigResp) {
                        // Both intervals must be non-empty. If either is missing, the stored
                        // values stay as they were and the view is still called back.
                        if (!TextUtils.isEmpty(t.locationInterval) && !TextUtils.isEmpty(t.locationUploadInterval)) {
                            RiderApplication.locationInterval = t.locationInterval!!
                            RiderApplication.locationUploadInterval = t.locationUploadInterval!!
                        }
                        view.commentConfigCallBack()
                    }

                    // super.onError runs first so the base observer handles the failure, and then
                    // the view gets the same callback as on success.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.commentConfigCallBack()
                    }
                })

    }

    override fun init() {
    }

    /**
     * The coordinates are sent as Double.toString text, so 31.2 becomes "31.2". The type value is
     * passed on unchanged.
     */
    fun fetchOrderList(latitude: Double, longitude: Double, type: Int) {
        val req = RiderOrderReq()
        req.riderId = UserInfoUtils.getUserId()
        req.lat = latitude.toString()
        req.lng = longitude.toString()
        req.type = type
        orderDataRepository.fetchMallOrderList(req)
                .compose(RxUtil.applySchedulers<List<MallOrderListResp>>())
                .subscribe(object : HttpResultObserver<List<MallOrderListResp>>(getView()) {
                    override fun onNext(results: List<MallOrderListResp>) {
                        LogUtil.e("fetchOrderList:" + results)
                        dealOrderList(results)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // This is the only order call in this class that reports failure to the
                        // view through a separate callback. The state-change calls and
                        // findRiderChangeOrder never notify the view on error.
                        view.findOrderErrorCallBack()
                    }
                })
    }

    /**
     * 处理成功返回的订单列表
     */
    private fun dealOrderList(results: List<MallOrderListResp>) {
        view.fetchOrderesSuccess(results)
    }

    /**
     * Marks the order as received. On success it calls changeOrderStateSuccess, which
     * riderFinishSend and riderArriveShop also call, so that callback alone does not show which
     * step succeeded.
     */
    fun finishReceiveOrder(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.finishReceivemallOrder(req)
                .compose(RxUtil.applySchedulers<Any>())
                .subscribe(object : HttpResultObserver<Any>(getView()) {
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }
                })
    }

    /**
     * Reports that delivery is finished. A null orderId is passed into the request as is.
     */
    fun riderFinishSend(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.riderMallOrderFinishSend(req)
                .compose(RxUtil.applySchedulers<Any>())
                .subscribe(object : HttpResultObserver<Any>(getView()) {
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }
                })
    }

    /**
     * Unlike the two state changes above, this one requires a non-null orderId.
     */
    fun riderArriveShop(orderId: String) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.riderArriveMallOrderShop(req).compose(RxUtil.applySchedulers<Any>())
                .subscribe(object : HttpResultObserver<Any>(getView()) {
                    // A failed arrival report goes through the base observer's error handling.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }
                })
    }

    /**
     * Fetches the change records for one order and passes the returned list directly to
     * findOrderChangeCallBack.
     */
    fun findRiderChangeOrder(orderId: String?) {
        val req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        orderDataRepository.findRiderChangeOrder(req)
                .compose(RxUtil.applySchedulers<List<ChangeOrderResp>>())
                .subscribe(object : HttpResultObserver<List<ChangeOrderResp>>(getView()) {
                    override fun onNext(t: List<ChangeOrderResp>) {
                        view.findOrderChangeCallBack(t)
                    }

                })
    }

    /**
     * Uploads only the current network type label. The outcome is written to the log and never
     * reaches the view.
     */
    fun collectPhoneInfo() {
        val req = PhoneInfoReq()
        req.networkType = getNetWorkType()
        //todo 考虑设置个factory方法
        bizDataRepository.collectPhoneInfo(req)
                .compose(RxUtil.applySchedulers<Any>())
                .subscribe(object : HttpResultObserver<Any>(getView()) {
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
     * Maps the NetworkUtils type to a label, so NETWORK_WIFI gives "WiFi". Any type not listed
     * here falls through to "Unknow".
     */
    fun getNetWorkType(): String {
        return when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_4G -> "4G"
            NetworkUtils.NetworkType.NETWORK_3G -> "3G"
            NetworkUtils.NetworkType.NETWORK_2G -> "2G"
            NetworkUtils.NetworkType.NETWORK_WIFI -> "WiFi"
            NetworkUtils.NetworkType.NETWORK_ETHERNET -> "ETHERNET"
            NetworkUtils.NetworkType.NETWORK_NO -> "NO"
            else -> "Unknow"
        }
    }

    /**
     * 检查版本
     */
    fun checkVersion() {
        val req = CheckVersionReq()
        // The installed version name goes out as lastVer for the server to compare.
        req.lastVer = UserInfoUtils.getVersionName(context)
        //todo 考虑设置个factory方法
        bizDataRepository.checkAppVersion(req)
                .compose(RxUtil.applySchedulers<CheckVersionResp>())
                .subscribe(object : HttpResultObserver<CheckVersionResp>(getView()) {
                    override fun onNext(checkVersionResp: CheckVersionResp) {
                        dealVersionCheck(checkVersionResp)
                    }

                })
    }

    /**
     * isNew == 0 leads to dontNeedUpdate. For any other isNew the url must be non-empty: then
     * isUpdate "1" forces the update and any other value offers an optional one. For example,
     * isNew=1 with a url and isUpdate "0" calls needUpdate(url). A non-zero isNew with an empty
     * url makes no view call at all.
     */
    private fun dealVersionCheck(checkVersionResp: CheckVersionResp) {
        if (checkVersionResp.isNew == 0) {
            view.dontNeedUpdate()
        } else if (!TextUtils.isEmpty(checkVersionResp.url)) {
            if (checkVersionResp.isUpdate.equals("1")) {
                view.needForceUpdate(checkVersionResp.url)
            } else {
                view.needUpdate(checkVersionResp.url)
            }
        }
    }

}
