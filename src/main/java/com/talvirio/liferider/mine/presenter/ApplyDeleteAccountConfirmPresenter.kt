/*
 * Drives account deletion confirmation in two steps. requestCode sends a verification code to the
 * stored rider phone, and saveApplyDeleteAccount then submits the code the user typed together
 * with the rider id. Both methods show the view's loading state before the request;
 * saveApplyDeleteAccount hides it in onNext, while requestCode hides it on both success and error.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.login.data.req.UserLoginCodeReq
import com.talvirio.liferider.login.data.resp.UserLoginCodeResp
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.SaveAccountDeleteReq
import com.talvirio.liferider.mine.view.IApplyDeleteAccountConfirmView
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

class ApplyDeleteAccountConfirmPresenter : BasePresenter<IApplyDeleteAccountConfirmView>() {

    private val bizDataRepository by lazy { BizDataRepository.getInstance(context) }

    override fun init() {
    }

    //  获取验证码
    fun requestCode() {
        view.showLoading()
        val req = UserLoginCodeReq()
        req.riderPhone = UserInfoUtils.getUserPhone()
        bizDataRepository.getVerifyCode(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<UserLoginCodeResp>(view) {
                override fun onNext(t: UserLoginCodeResp) {
                    view.hideLoading()
                    view.onGetCodeSuccess()
                    ToastUtil.showToast("验证码获取成功")
                }

                // This override does not call super, so the whole failure path is the toast with
                // the exception message, hiding the loader and onGetCodeFailed.
                override fun onError(e: Throwable) {
                    ToastUtil.showToast(e.message)
                    view.hideLoading()
                    view.onGetCodeFailed()
                }
            })
    }

    fun saveApplyDeleteAccount(code: String) {
        view.showLoading()
        // If no user id is stored, the !! throws NullPointerException before any request is made,
        // after showLoading has already run.
        val req = SaveAccountDeleteReq(UserInfoUtils.getUserId()!!, code)
        bizDataRepository.saveAccountDeleteReq(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    view.hideLoading()
                    view.onSaveSuccess()
                }
            })
    }

}
