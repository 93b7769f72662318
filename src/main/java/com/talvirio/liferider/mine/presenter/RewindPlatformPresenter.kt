/*
 * Sends a rider's request to withdraw an order so it can be dispatched again, together with a
 * reason. IRewindPlatformView is notified once the server replies successfully.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.ChangeOrderByRiderReq
import com.talvirio.liferider.mine.data.resp.ChangeOrderByRiderResp
import com.talvirio.liferider.mine.view.IRewindPlatformView
import com.talvirio.liferider.net.datasource.impl.OrderDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * Describe: 拔单 即撤回平台申请重新去派单Presenter
 */
class RewindPlatformPresenter : BasePresenter<IRewindPlatformView>() {

    /**
     * Built lazily on first use, so context is read only when the first request is made.
     */
    val orderDataRepository by lazy {
        return@lazy OrderDataRepository.getInstance(context)
    }

    override fun init() {
    }

     fun changeOrderByRider(orderId: String, reason: String) {
        // With no stored userId, the method returns silently: no request is sent and there is no
        // view callback.
        val userId = UserInfoUtils.userId ?: return
        val changeOrderByRiderReq = ChangeOrderByRiderReq(orderId, userId, 2, reason)
        orderDataRepository.changeOrderByRider(changeOrderByRiderReq)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<ChangeOrderByRiderResp>(view) {
                    override fun onNext(t: ChangeOrderByRiderResp) {
                        // The response body is not read; only its arrival is treated as success.
                        view.changeOrderByRider()
                    }
                })

    }

}
