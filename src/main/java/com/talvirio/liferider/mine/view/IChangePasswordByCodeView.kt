/*
 * Two callbacks with no arguments that report whether a password change succeeded or failed.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface IChangePasswordByCodeView:BaseView{
    fun changeSuccess()
    fun changeError()
}
