/*
 * Loads data for the chat screen. Each public method shows the view's loading state and sends one
 * request through the lazily built BizDataRepository. On success it hides loading and passes the
 * whole response to the matching ChatView callback. Requests run on the schedulers from
 * RxUtil.applySchedulers, and failure handling is left to HttpResultObserver, which receives the
 * view. For two of the three calls the presenter fills in the current user id and the cached
 * jiUserName account itself.
 */
package com.talvirio.liferider.chat.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.SPUtil
import com.talvirio.liferider.chat.data.req.GetChattingInfoReq
import com.talvirio.liferider.chat.data.req.GetChattingObjectInfoReq
import com.talvirio.liferider.chat.data.req.GetOrderInfoReq
import com.talvirio.liferider.chat.data.resp.GetChattingInfoResp
import com.talvirio.liferider.chat.data.resp.GetChattingObjectInfoResp
import com.talvirio.liferider.chat.data.resp.GetOrderInfoResp
import com.talvirio.liferider.chat.view.ChatView
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

class ChatPresenter : BasePresenter<ChatView>() {
    /**
     * Built on first use, so the presenter's context must be available by the time the first
     * request method runs.
     */
    private val bizDataRepository by lazy { BizDataRepository.getInstance(context) }

    /**
     * 获取服务间沟通 沟通界面的信息
     */
    fun getChattingInfo(sceneType: Int? = null, jiToUserName: String) {
        // sceneType may be null and is passed through unchanged; jiUserName is read from the
        // SPUtil cache at call time, so the request carries whatever value was stored last.
        view.showLoading()
        bizDataRepository.getChattingInfo(
                GetChattingInfoReq(
                        UserInfoUtils.getUserId(),  // 	众包用户id
                        sceneType,                  // 	业务场景类型
                        SPUtil.getInstance().getCache<String>("jiUserName"), // 	聚道云账号
                        jiToUserName                // 	联系人聚道云账号
                )
        ).compose(RxUtil.applySchedulers()).subscribe(object : HttpResultObserver<GetChattingInfoResp>(view) {
            // hideLoading is called only on this success path; no other code in this class hides
            // loading.
            override fun onNext(t: GetChattingInfoResp) {
                view.hideLoading()
                view.getChattingInfo(t)
            }
        })
    }

    /**
     * 获取订单详细的信息
     */
    fun getOrderInfo(orderNo: String? = null, jiToUserName: String) {
        // Same request shape as getChattingInfo, with orderNo (nullable) in place of the scene
        // type.
        view.showLoading()
        bizDataRepository.getOrderInfo(
                GetOrderInfoReq(
                        UserInfoUtils.getUserId(),  // 	众包用户id
                        orderNo,
                        SPUtil.getInstance().getCache<String>("jiUserName"), // 	聚道云账号
                        jiToUserName                // 	联系人聚道云账号
                )
        ).compose(RxUtil.applySchedulers()).subscribe(object : HttpResultObserver<GetOrderInfoResp>(view) {
            override fun onNext(t: GetOrderInfoResp) {
                view.hideLoading()
                view.getOrderInfo(t)
            }
        })
    }

    /**
     * 获取沟通对象信息
     */
    fun getChattingObjectInfo(providerOrderDetailReq: GetChattingObjectInfoReq) {
        view.showLoading()
        // Unlike the other two calls, the caller builds the request, so the user id and account
        // are not filled in here.
        bizDataRepository.getChattingObjectInfo(providerOrderDetailReq)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<GetChattingObjectInfoResp>(view) {
                    override fun onNext(t: GetChattingObjectInfoResp) {
                        view.hideLoading()
                        view.getChattingObjectInfo(t)
                    }
                })
    }

    override fun init() {

    }
}
