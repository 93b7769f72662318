/*
 * Drives phone-number login with a one-time code. getVerifyCode asks the repository to send a code
 * to the phone and then tells the view. loginByVerifyCode sends phone, code and the push
 * registration id, and hands the response to the view. init must run first to obtain the
 * repository; both calls run on RxUtil's schedulers and report errors through HttpResultObserver.
 */
package com.talvirio.liferider.login.presenter

import android.text.TextUtils

import cn.jpush.android.api.JPushInterface

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.LogUtil
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.login.data.req.UserLoginCodeReq
import com.talvirio.liferider.login.data.resp.UserLoginCodeResp
import com.talvirio.liferider.login.data.resp.UserLoginResp
import com.talvirio.liferider.login.view.ILoginCodeView
import com.talvirio.liferider.net.datasource.BizDataSource
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

class LoginCodePresenter : BasePresenter<ILoginCodeView>() {

    private var mBizDataRepository: BizDataSource? = null

    /**
     * Until init runs, mBizDataRepository is null and each request chain below stops at the safe
     * call without sending anything.
     */
    override fun init() {
        mBizDataRepository = BizDataRepository.getInstance(context)
    }

    fun getVerifyCode(phone: String) {
        val req = UserLoginCodeReq()
        req.riderPhone = phone

        // HttpResultObserver receives the view, so its base handling can work with the screen; the
        // Rx chain moves work off and back onto threads via applySchedulers.
        mBizDataRepository?.getVerifyCode(req)?.compose(RxUtil.applySchedulers())?.subscribe(object : HttpResultObserver<UserLoginCodeResp>(view) {
            override fun onNext(userLoginCodeResp: UserLoginCodeResp) {
                // The response may arrive after the view has been detached, so nothing is done
                // then.
                if (EmptyUtils.isEmpty(view)) {
                    return
                }
                view.getCodeSuccess()
                ToastUtil.showToast("验证码获取成功")
            }

            // Lets the base observer handle the failure before logging the throwable.
            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.d(e.toString())
            }
        })
    }

    fun loginByVerifyCode(phone: String, verifyCode: String) {
        val req = UserLoginCodeReq()
        req.riderPhone = phone
        req.code = verifyCode
        // The id is cached on RiderApplication; JPush is queried only while the cache is empty,
        // and the result is stored for later logins.
        if (TextUtils.isEmpty(RiderApplication.registrationId)) {
            RiderApplication.registrationId = JPushInterface.getRegistrationID(context)
        }
        req.registrationId = RiderApplication.registrationId
        mBizDataRepository?.loginByVerifyCode(req)?.compose(RxUtil.applySchedulers())?.subscribe(object : HttpResultObserver<UserLoginResp>(view) {
            override fun onNext(userLoginResp: UserLoginResp) {
                if (EmptyUtils.isEmpty(view)) {
                    return
                }
                view.loginSuccess(userLoginResp)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.d(e.toString())
            }
        })
    }

}
