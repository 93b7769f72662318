/*
 * Loads the rider's account and order summary, pushes each field to the IMine view, and keeps both
 * parts for later use. getUserCenter sends a request only when a phone is stored, and the reply
 * flows into dealRiderInfo, which caches accountInfo and orderInfo. When the account carries a
 * status, dealRiderInfo calls uploadLocation, whose outcome reaches the view through
 * handlerUploadLocation. junmToUserInfo relies on an earlier successful getUserCenter having
 * filled accountInfo, while toUploadRiderHead sends a new head value and only logs the reply.
 */
package com.talvirio.liferider.mine.presenter

import android.text.TextUtils
import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.LogUtil
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.bean.RiderAccountInfo
import com.talvirio.liferider.mine.data.bean.RiderOrderInfo
import com.talvirio.liferider.mine.data.req.RiderInfoReq
import com.talvirio.liferider.mine.data.req.RiderUploadHeadReq
import com.talvirio.liferider.mine.data.resp.RiderInfoResp
import com.talvirio.liferider.mine.view.IMine
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * 描述：我的界面
 *
 */

class MinePresenter : BasePresenter<IMine>() {
    /**
     * Set from the latest user-center reply, possibly to null, and read by junmToUserInfo.
     */
    private var accountInfo: RiderAccountInfo? = null
    private var orderInfo: RiderOrderInfo? = null
    /**
     * Created on first use, so context is read only when a request is first made, not at
     * construction.
     */
    private val bizDataRepository by lazy { BizDataRepository.getInstance(context) }

    override fun init() {
    }

    /**
     * 获取个人中心信息
     */
    fun getUserCenter() {
        // The stored phone is the gate, but userId is what gets sent; an empty or null phone makes
        // the call do nothing and leaves the cached info unchanged.
        if (!TextUtils.isEmpty(UserInfoUtils.userPhone)) {

            val riderInfoReq = RiderInfoReq(UserInfoUtils.userId)
            bizDataRepository.getUserCenter(riderInfoReq)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(object : HttpResultObserver<RiderInfoResp>(getView()) {
                        override fun onNext(riderInfoResp: RiderInfoResp) {
                            dealRiderInfo(riderInfoResp)
                        }
                    })
        }
    }


    /**
     * 处理骑手上下班状态。判断是否需要去上报经纬度信息
     */
    private fun dealRiderInfo(riderInfoResp: RiderInfoResp) {
        // The view can detach before the async reply arrives; returning here also skips caching,
        // so accountInfo keeps its previous value.
        if(view == null) return
        accountInfo = riderInfoResp.riderAccountInfo
        if (accountInfo != null) {
            view.showRiderName(accountInfo?.riderName)
            view.showRiderImage(accountInfo?.riderHead)
            view.showPraiseRate(accountInfo?.riderPraiseRate)
            view.showTimelyRate(accountInfo?.timelyRate)
            view.showWorkStatus(accountInfo?.status)
            // Runs only for a non-null status; a null status is still shown, but
            // handlerUploadLocation is never called.
            accountInfo?.status?.let { uploadLocation(it) }
        }
        // Order info is handled independently of account info, so either one may be missing
        // without affecting the other.
        orderInfo = riderInfoResp.riderOrderinfo
        if (orderInfo != null) {
            view.showOrderCount(orderInfo?.orderCount)
            view.showOrderTotal(orderInfo?.ordertotal)
        }
    }
    /**
     * 用户信息
     */
    fun junmToUserInfo() {
        // Null until a reply with account info has been handled, so a tap before that gets the
        // failure message.
        if (accountInfo != null) {
            view.jumpUserInfo(accountInfo!!)
        } else {
            view.jumpFailed("骑手信息获取失败")
        }
    }
    /**
     * 上传头像
     */
    fun toUploadRiderHead(userHead: String?) {
        val riderUploadHeadReq = RiderUploadHeadReq()
        riderUploadHeadReq.riderId = UserInfoUtils.userId
        riderUploadHeadReq.riderHead = userHead
        // The reply body is only logged; the view gets no success callback from this request.
        bizDataRepository.toUploadRiderHead(riderUploadHeadReq).compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(getView()) {
                    override fun onNext(t: Any) {
                        LogUtil.e("toUploadRiderHead:$t")
                    }
                })
    }

    /**
     * 上报经纬度信息
     */
    private fun uploadLocation(status: String) {
        // Only status "0" sends a request; any other value reports state 0 to the view directly.
        if (status == "0") {
            val paramsMap = HashMap<String, Any>()
            // A null userId leaves riderId out of the map, and a non-numeric userId makes toInt
            // throw.
            UserInfoUtils.userId?.toInt()?.let { paramsMap.put("riderId", it) }
            // Both coordinates are sent as 0.
            paramsMap.put("lng", 0)
            paramsMap.put("lat", 0)
            bizDataRepository.uploadLocation(paramsMap).compose(RxUtil.applySchedulers())
                    .subscribe(object : HttpResultObserver<HashMap<String, Int>>(view) {
                        override fun onNext(t: HashMap<String, Int>) {
                            try {
                                // A missing or non-Int "state" makes the cast throw, which the
                                // catch turns into 0; a reply of {"state": 1} reports 1.
                                view.handlerUploadLocation(t["state"] as Int)
                            } catch (e: Exception) {

                                view.handlerUploadLocation(0)
                            }
                        }

                        // Base error handling runs first, then the view is told state 0, so a
                        // failed request still ends in a handlerUploadLocation call.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            view.handlerUploadLocation(0)
                        }
                    })

        } else
            view.handlerUploadLocation(0)
    }
}
