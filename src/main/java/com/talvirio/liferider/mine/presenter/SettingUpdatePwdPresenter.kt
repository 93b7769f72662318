/*
 * Changes the password from settings, either with a verification code or with the old password.
 * getCode requests a code for the stored phone, and updatePwdByCode sends that code with the MD5
 * of the new password; both only log the reply. updatePwd first runs hasError, which toasts the
 * first problem it finds and stops. It then sends MD5 hashes of the old and new passwords and
 * reports success or the error message to ISettingUpdatePwd.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.LogUtil
import com.talrera.common.utils.library.MD5Utils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.login.data.req.UserLoginCodeReq
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.UpdatePwdByCodeReq
import com.talvirio.liferider.mine.data.req.UpdatePwdReq
import com.talvirio.liferider.mine.view.ISettingUpdatePwd
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * Describe: 设置里的修改密码
 */
class SettingUpdatePwdPresenter : BasePresenter<ISettingUpdatePwd>() {

    /**
     * Built lazily on first use, so context is read only when the first request is made.
     */
    private val bizDataRepository by lazy { BizDataRepository.getInstance(context) }


    override fun init() {
    }

    /**
     * 获取验证码
     */
    fun getCode() {
        val userLoginCodeReq = UserLoginCodeReq()
        userLoginCodeReq.riderPhone = UserInfoUtils.userPhone
        bizDataRepository.getVerifyCode(userLoginCodeReq)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        LogUtil.e("getCode:$t")
                    }
                })

    }

    /**
     * 验证码 修改密码
     */
    fun updatePwdByCode(code: String, pwd: String) {
        val updatePwdByCodeReq = UpdatePwdByCodeReq()
        // Only the hash of the new password is sent, and the rider is identified by phone rather
        // than userId.
        updatePwdByCodeReq.riderPassWord = MD5Utils.md5(pwd)
        updatePwdByCodeReq.riderPhone = UserInfoUtils.userPhone
        updatePwdByCodeReq.code = code
        bizDataRepository.updataPwdByCode(updatePwdByCodeReq)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        // The code path gives the view no success or failure callback; the reply
                        // is only logged.
                        LogUtil.e("updatePwdByCode:$t")
                    }
                })
    }

    /**
     * 旧密码 修改密码值
     */
    fun updatePwd(oldPwd: String?, newPwd: String?, newPwdConfirm: String?) {
        // Validation has to come first: when any check fails, no hashing happens and no request is
        // made.
        if (hasError(oldPwd,newPwd, newPwdConfirm))
            return
        val updatePwdReq = UpdatePwdReq()
        // Old and new passwords are hashed the same way before sending; newPwdConfirm is used only
        // for validation.
        updatePwdReq.riderPassWord = MD5Utils.md5(oldPwd)
        updatePwdReq.riderPhone = UserInfoUtils.userPhone
        updatePwdReq.newriderPassWord = MD5Utils.md5(newPwd)
        bizDataRepository.updataPwdByOldPwd(updatePwdReq)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        LogUtil.e("updatePwd:$t")
                        // The view may have detached while the request was in flight.
                        if (view != null)
                            view.updatePwdSuccess()
                    }

                    // Base error handling runs first, then the throwable's message, which may be
                    // null, is passed to the view.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (view != null)
                            view.updateError(e.message)
                    }
                })
    }
    /**
     * 校验密码
     */
    private fun hasError(oldPwd: String?, newPwd: String?, newPwdConfirm: String?): Boolean {
        // A missing view counts as an error, so no request is sent without a screen to report to.
        if (view == null)
            return true
        // Checks run in order and stop at the first failure, so only one toast shows; with both
        // old and new passwords empty, only the old-password message appears.
        if (EmptyUtils.isEmpty(oldPwd)) {
            ToastUtil.showToast(context, "老密码不允许为空")
            return true
        }
        if (EmptyUtils.isEmpty(newPwd)) {
            ToastUtil.showToast(context, "新密码不允许为空")
            return true
        }
        if (EmptyUtils.isEmpty(newPwdConfirm)) {
            ToastUtil.showToast(context, "请重复确认新密码")
            return true
        }
        // Raw strings are compared as they are, so "abc1" and "abc1 " differ and are rejected.
        if (newPwd != newPwdConfirm) {
            ToastUtil.showToast(context, "两遍新密码请输入一致")
            return true
        }
        return false
    }
}
