/*
 * Request body for verification-code calls: getVerifyCode sets only riderPhone, while
 * loginByVerifyCode fills all three fields.
 */
package com.talvirio.liferider.login.data.req

class UserLoginCodeReq {
    /**
     * 手机号码
     */
    var riderPhone: String? = null
    /**
     * 验证码
     */
    var code: String? = null

    var registrationId: String? = null
}
