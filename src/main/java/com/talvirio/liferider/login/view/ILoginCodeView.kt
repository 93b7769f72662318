package com.talvirio.liferider.login.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.login.data.resp.UserLoginResp

/**
 * Callbacks for code login: one when the code is sent, one on login.
 */
interface ILoginCodeView : BaseView {
    fun getCodeSuccess()
    fun loginSuccess(userLoginResp: UserLoginResp)
}
