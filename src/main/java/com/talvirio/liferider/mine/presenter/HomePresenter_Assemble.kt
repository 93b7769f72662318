/*
 * Runs the rider's delivery home screen: each public method builds a request, passes it through
 * one of three lazily created repositories with RxUtil.applySchedulers, and subscribes with an
 * HttpResultObserver bound to the view. Results come back as IHome_Assemble callbacks. The rider
 * id comes from UserInfoUtils and the current position from RiderApplication statics.
 * getCommentConfig also writes the location intervals back into RiderApplication. The four
 * order-state actions all report success through changeOrderStateSuccess, so that callback alone
 * does not tell the view which action finished.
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
import com.talvirio.liferider.mine.data.resp.AssembleOrderListResp
import com.talvirio.liferider.mine.data.resp.CheckVersionResp
import com.talvirio.liferider.mine.data.resp.CommentConfigResp
import com.talvirio.liferider.mine.view.IHome_Assemble
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.datasource.impl.BussinessRiderDataRepository
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * 配送
 */
class HomePresenter_Assemble : BasePresenter<IHome_Assemble>() {
    /**
     * Each lazy delegate calls getInstance(context) on first access, so context is read when a
     * request is first sent, not when the presenter is constructed.
     */
    val orderDataRepository: OrderDataRepository by lazy { OrderDataRepository.getInstance(context) }
    val bussinessorderDataRepository: BussinessRiderDataRepository by lazy { BussinessRiderDataRepository.getInstance(context) }
    private val bizDataRepository: BizDataRepository by lazy { BizDataRepository.getInstance(context) }

    /**
     * Nothing is prepared here; the repositories are created on demand by the lazy fields above.
     */
    override fun init() {

    }


    /**
     * 获取配置信息
     */
    fun getCommentConfig(){
        var req = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        // On success the two interval strings are copied into RiderApplication statics, replacing
        // any earlier values only when both are present.
        bizDataRepository.getCommonConfig(req).compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<CommentConfigResp>(view){
                    override fun onNext(t: CommentConfigResp) {
                        // Both intervals must be non-empty to be stored. The view gets its
                        // callback either way, as on the error path below.
                        if (!TextUtils.isEmpty(t.locationInterval) && !TextUtils.isEmpty(t.locationUploadInterval)){
                            RiderApplication.locationInterval = t.locationInterval
                            RiderApplication.locationUploadInterval = t.locationUploadInterval
                        }
                        view.commentConfigCallBack()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.commentConfigCallBack()
                    }
                })
    }


    /**
     * 获取订单列表
     */
    fun fetchOrderList(latitude: Double,longitude: Double,type : Int){
        // Coordinates are sent as Double.toString text, e.g. 30.25 becomes "30.25"; type is passed
        // through unchanged.
        var req : RiderOrderReq = RiderOrderReq()
        req.riderId = UserInfoUtils.getUserId()
        req.lat = latitude.toString()
        req.lng = longitude.toString()
        req.type = type
        orderDataRepository.fetchAssembleOrderList(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<List<AssembleOrderListResp>>(view) {
                    override fun onNext(results: List<AssembleOrderListResp>) {
                        // The whole list is logged at error level on every successful fetch.
                        LogUtil.e("fetchOrderList:${results}")
                        dealOrderList(results)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // super.onError runs the observer's shared handling first, then the view
                        // gets its own failure callback so it can react to a failed refresh.
                        view.findOrderErrorCallBack()
                    }
                })
    }


    private fun dealOrderList(results: List<AssembleOrderListResp>) {
        // toMutableList hands the view a fresh mutable copy; an empty result is passed on too and
        // still counts as a success.
        view.fetchOrderesSuccess(results.toMutableList())
    }


    /**
     * 跑腿单接单
     */
    fun finishReceiveOrder(orderId: String) {
        var req :OrderReq = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        // Accepting an errand order sends explicitly null coordinates, unlike the arrive and
        // deliver actions, which send the current position.
        req.lat = null
        req.lng = null

        // Only onNext is overridden, so failures get only HttpResultObserver's default handling
        // and no view-specific callback.
        orderDataRepository.finishErrandsReceiveOrder(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }
                })
    }


    /**
     * 骑手确认送达
     */
    fun riderFinishSend(orderId: String?) {
        var req :OrderReq = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        // The position is the last value held in RiderApplication.nowlat/nowlog, turned into text,
        // and the region comes from RiderApplication.adCode.
        req.lat = RiderApplication.nowlat.toString()
        req.lng = RiderApplication.nowlog.toString()
        req.regionId = RiderApplication.adCode

        orderDataRepository.assembleRiderFinishSend(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }
                })
    }


    /**
     * 骑手到店
     */
    fun riderArriveShop(orderId: String?){
        var req :OrderReq = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        req.lat = RiderApplication.nowlat.toString()
        req.lng = RiderApplication.nowlog.toString()
        // Arrival sends the position but clears regionId, whereas confirming delivery fills it
        // from adCode.
        req.regionId = null

        orderDataRepository.assembleriderArriveShop(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }

                    // Errors go to HttpResultObserver's own error handling for arrive-shop.
                    override fun onError(e: Throwable) {
                        //错误交由基类处理
                        super.onError(e)
                    }
                })
    }

    /**
     * 骑手取货
     */
    fun riderFinishPick(orderId: String?){
        var req :OrderReq = OrderReq()
        req.riderId = UserInfoUtils.getUserId().toString()
        req.orderId = orderId
        // Pick-up sets only the rider and order ids; lat, lng and regionId keep whatever OrderReq
        // holds by default.
        orderDataRepository.assembleRiderFinishPick(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        view.changeOrderStateSuccess()
                    }
                })
    }

    /**
     * 上传手机信息
     */
    fun collectPhoneInfo(){
        var req = PhoneInfoReq()
        // The label comes from getNetWorkType, e.g. "WiFi" or "4G".
        req.networkType = getNetWorkType()
        bizDataRepository.collectPhoneInfo(req).compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view){
                    override fun onNext(checkVersionResp: Any) {
                        // Success is only logged; the response body is ignored and the view is not
                        // told.
                        Log.e("信息手机","上传成功")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Log.e("信息手机","${e.message}")
                    }
                })

    }
    /**
     * 获取手机网络类型
     */
    fun getNetWorkType(): String {
        // Each NetworkUtils type listed maps to a fixed label; any other value falls to "Unknow".
        return when(NetworkUtils.getNetworkType()){
            NetworkUtils.NetworkType.NETWORK_2G->"2G"
            NetworkUtils.NetworkType.NETWORK_3G->"3G"
            NetworkUtils.NetworkType.NETWORK_4G->"4G"
            NetworkUtils.NetworkType.NETWORK_WIFI->"WiFi"
            NetworkUtils.NetworkType.NETWORK_ETHERNET->"ETHERNET"
            NetworkUtils.NetworkType.NETWORK_NO->"NO"
            else->"Unknow"
        }
    }


    /**
     * 检查版本更新
     */
    fun checkVersion(){
        val req = CheckVersionReq()
        // The installed version name is sent as lastVer so the server can compare it with the
        // newest release.
        req.lastVer = UserInfoUtils.getVersionName(context)
        bizDataRepository.checkAppVersion(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<CheckVersionResp>(view){
                    override fun onNext(t: CheckVersionResp) {
                        dealVersionCheck(t)
                    }
                })
    }

    private fun dealVersionCheck(checkVersionResp: CheckVersionResp) {
        // integer is null when isNew is null, and then it is not 0, so the code goes on to the url
        // check.
        val integer = checkVersionResp.isNew?.toInt()
        // isNew "0" means no update. Otherwise the url must be non-empty: with isUpdate "1" a
        // forced update is shown, and any other isUpdate, null included, gives an optional one.
        // When isNew is not 0 and the url is empty, no callback is made at all.
        if (integer == 0){
            view.dontNeedUpdate()
        }else if (!TextUtils.isEmpty(checkVersionResp.url)){
            if (checkVersionResp.isUpdate == "1"){
                view.needForceUpdate(checkVersionResp.url)
            }else{
                view.needUpdate(checkVersionResp.url)
            }
        }
    }
}
