/*
 * Resets the rider's password using a verification code. The new password is MD5-hashed and sent
 * with the stored rider phone and the code, then the view is told whether the change succeeded or
 * failed.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.MD5Utils
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.UpdatePwdByCodeReq
import com.talvirio.liferider.mine.view.IChangePasswordByCodeView
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

class ChangePasswordByCodePresenter : BasePresenter<IChangePasswordByCodeView>(){
    private val bizDataRepository by lazy { BizDataRepository.getInstance(context) }

    override fun init() {

    }
        fun updatePwdByCode(code: String?, pwd: String){
        val req = UpdatePwdByCodeReq()
        // The request carries the MD5 digest of the password, not the plain text.
        req.riderPassWord =  MD5Utils.md5(pwd)
        req.riderPhone = UserInfoUtils.getUserPhone()
        req.code = code
        bizDataRepository.updataPwdByCode(req).compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view){
                    override fun onNext(t: Any) {
                        view.changeSuccess()
                    }

                    // super runs the base error handling first; changeError then lets the view
                    // react to the failed reset.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.changeError()
                    }
                })

    }
}
