/*
 * A single callback that signals a verification code was sent.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface IPhonePasswordView : BaseView {
    fun sendCodeSuccess()
}
