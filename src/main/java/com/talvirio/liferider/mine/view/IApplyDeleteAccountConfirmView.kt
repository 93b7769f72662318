/*
 * View callbacks for a save success, plus code request success and failure.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface IApplyDeleteAccountConfirmView : BaseView {
    fun onSaveSuccess()
    fun onGetCodeSuccess()
    fun onGetCodeFailed()
}
