/*
 * Settings view callbacks: three update outcomes, logout success, a log save result message, and
 * the loaded account deletion info.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.AccountDeleteInfo

interface IUserSetting : BaseView {
    fun needUpdate(url: String?)
    fun needForceUpdate(url: String?)
    fun dontNeedUpdate()
    fun logoutSuccess()
    fun saveLogResult(msg: String)
    fun onGetAccountDeleteInfoSuccess(info: AccountDeleteInfo)
}
