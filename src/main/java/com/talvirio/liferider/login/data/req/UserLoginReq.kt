/*
 * Password-login request, filled in full by LoginPasswordPresenter.passWordLogin, including the
 * push registration id.
 */
package com.talvirio.liferider.login.data.req

class UserLoginReq {
    var riderPhone: String? = null
    var riderPassWord: String? = null
    var registrationId: String? = null
}
