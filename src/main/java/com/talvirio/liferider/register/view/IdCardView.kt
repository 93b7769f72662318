/*
 * Callback IdCardPresenter calls with the security token response on success.
 */
package com.talvirio.liferider.register.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.register.data.SecurityTokenResp

interface IdCardView : BaseView {
    fun getTokenSuccess(t: SecurityTokenResp)
}
