/*
 * Signals a password update success, or an error with a nullable message.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface ISettingUpdatePwd : BaseView {
    fun updatePwdSuccess()
    fun updateError(message: String?)
}
