/*
 * Requests a verification code for the stored phone and tells IPhonePasswordView when the request
 * succeeds. Failures go through HttpResultObserver's error handling and are then logged.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.LogUtil
import com.talvirio.liferider.login.data.req.UserLoginCodeReq
import com.talvirio.liferider.login.data.resp.UserLoginCodeResp
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.view.IPhonePasswordView
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * Describe: 用户手机修改密码Presenter
 */
class PhonePasswordPresenter : BasePresenter<IPhonePasswordView>() {

    /**
     * Public and built lazily on first use, so context must be available by the time getCaptcha
     * runs.
     */
    val bizDataRepository by lazy { BizDataRepository.getInstance(context) }

    override fun init() {
    }

    /**
     * 获取验证码
     */
    fun getCaptcha() {
        val userLoginCodeReq = UserLoginCodeReq()
        // The phone comes from UserInfoUtils rather than the screen, so the code goes to the
        // rider's stored number.
        userLoginCodeReq.riderPhone = UserInfoUtils.userPhone
        bizDataRepository.getVerifyCode(userLoginCodeReq)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<UserLoginCodeResp>(view) {
                    override fun onNext(userLoginCodeResp: UserLoginCodeResp) {
                        view.sendCodeSuccess()
                    }

                    // super runs the base observer's error handling first; the view gets no
                    // failure callback of its own.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.d(e.toString())
                    }
                })
    }
}
