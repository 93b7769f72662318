/*
 * Login result that both presenters pass unchanged to their view's loginSuccess.
 */
package com.talvirio.liferider.login.data.resp

import com.talvirio.liferider.login.data.bean.RiderBean

class UserLoginResp {
    var auditingStatus: String? = null
    var rider: RiderBean? = null
}
