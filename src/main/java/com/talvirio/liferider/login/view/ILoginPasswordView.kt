package com.talvirio.liferider.login.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.login.data.resp.UserLoginResp

/**
 * Callbacks for password login; only a successful login is reported here.
 */
interface ILoginPasswordView : BaseView {
    fun loginSuccess(userLoginResp: UserLoginResp)

}
