/*
 * Password change request that uses the rider phone and a code.
 */
package com.talvirio.liferider.mine.data.req

data class UpdatePwdByCodeReq(
    var riderPhone: String? = null,
    var code: String? = null, //验证码
    var riderPassWord: String? = null
)
