/*
 * Drives phone-and-password login. passWordLogin builds a UserLoginReq with the push registration
 * id, sends it through the repository on RxUtil's schedulers and gives the response to the view's
 * loginSuccess. init must run first so the repository exists.
 */
package com.talvirio.liferider.login.presenter

import android.text.TextUtils

import cn.jpush.android.api.JPushInterface

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.LogUtil
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.login.data.req.UserLoginReq
import com.talvirio.liferider.login.data.resp.UserLoginResp
import com.talvirio.liferider.login.view.ILoginPasswordView
import com.talvirio.liferider.net.datasource.BizDataSource
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

class LoginPasswordPresenter : BasePresenter<ILoginPasswordView>() {

    private var mBizDataRepository: BizDataSource? = null

    /**
     * If init is skipped, the safe call in passWordLogin quietly sends no request.
     */
    override fun init() {
        mBizDataRepository = BizDataRepository.getInstance(context)
    }

    fun passWordLogin(phoneNum: String, password: String) {
        val req = UserLoginReq()
        req.riderPhone = phoneNum
        req.riderPassWord = password
        // Uses the registration id cached on RiderApplication, asking JPush only while it is
        // empty, and caches that answer.
        if (TextUtils.isEmpty(RiderApplication.registrationId)) {
            RiderApplication.registrationId = JPushInterface.getRegistrationID(context)
        }
        req.registrationId = RiderApplication.registrationId
        mBizDataRepository?.userLogin(req)?.compose(RxUtil.applySchedulers())?.subscribe(object : HttpResultObserver<UserLoginResp>(view) {
            override fun onNext(userLoginResp: UserLoginResp) {
                // Skips the callback when the view has gone away before the response came back.
                if (EmptyUtils.isEmpty(view)) {
                    return
                }
                view.loginSuccess(userLoginResp)
            }

            // The base observer handles the error first; this override only adds a debug log.
            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.d(e.toString())
            }
        })
    }

}
