/*
 * Password change request holding the phone, current password and new password.
 */
package com.talvirio.liferider.mine.data.req

data class UpdatePwdReq(
    var riderPhone: String? = null,
    var newriderPassWord: String? = null,
    var riderPassWord: String? = null
)
