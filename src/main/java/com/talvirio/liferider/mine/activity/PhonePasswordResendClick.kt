/*
 * Resend handler in the resend dialog: it asks the presenter for a new code through the owning
 * activity, then dismisses the dialog.
 */
package com.talvirio.liferider.mine.activity

import com.talvirio.liferider.commdialog.ReSendCodeDialog
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener

internal class PhonePasswordResendClick(
    private val outer: PhonePasswordSendCodeClick,
    private val reSendCodeDialog: ReSendCodeDialog
) : OnDialogViewClickListener {

    override fun onDialogViewClick() {
        outer.activity.presenter.getCaptcha()
        reSendCodeDialog.dismiss()
    }
}
