/*
 * Changes the rider's work status and reads back the current status for an IWorkStatus view.
 * updateRiderWorkStatus sends the requested status with the current user id. On success it reports
 * that status back as an Int; on failure it toasts the error and reports 4. getUserCenter fetches
 * the rider's account info and passes its status to the view through dealRiderInfo. Both methods
 * share one lazily created repository.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.LogUtil
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.RiderInfoReq
import com.talvirio.liferider.mine.data.req.WorkStatusReq
import com.talvirio.liferider.mine.data.resp.RiderInfoResp
import com.talvirio.liferider.mine.view.IWorkStatus
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * 用户界面数据处理
 *
 */
class WorkStatusPresenter : BasePresenter<IWorkStatus>() {
    /**
     * Created on first use from the presenter's context and then reused by both requests.
     */
    private val bizDataRepository: BizDataRepository by lazy {
        BizDataRepository.getInstance(context)
    }

    fun updateRiderWorkStatus(workStatus:String) {
        // The !! makes this throw a NullPointerException, before any request is built, when no
        // user id is stored.
        bizDataRepository.updateRiderWorkStatus(WorkStatusReq(workStatus,UserInfoUtils.getUserId()!!))
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        LogUtil.e("updateRiderWorkStatus:"+t.toString())
                        // The view receives the value that was sent, not one from the response;
                        // workStatus must be numeric, so "1" becomes 1, while a non-numeric string
                        // makes toInt throw.
                        view.updateRiderWorkStatus(workStatus.toInt())
                    }
                    override fun onError(e: Throwable) {
                        // A null message is concatenated as the text "null", so the toast never
                        // receives a null string.
                        ToastUtil.showToast(e.message + "")
                        // A failure reports the fixed value 4 in place of the requested status,
                        // and super.onError is not called.
                        view.updateRiderWorkStatus(4)
                    }
                })
    }
    /**
     * 获取用户信息
     */
    fun getUserCenter(){
        bizDataRepository.getUserCenter(RiderInfoReq(UserInfoUtils.getUserId()))
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<RiderInfoResp>(view) {
                    override fun onNext(t: RiderInfoResp) {
                        dealRiderInfo(t)
                    }
                })
    }

    private fun dealRiderInfo(data:RiderInfoResp){
        // Returns without touching the view when the view is null.
        if(view==null){
            return
        }
        // If riderAccountInfo is absent, showWorkStatus is not called at all, so the screen keeps
        // its current status.
        if(data.riderAccountInfo!=null){
            view.showWorkStatus(data.riderAccountInfo?.status)
        }

    }

    override fun init() {
    }

}
