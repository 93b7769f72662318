/*
 * Opens a resend-code dialog on click and hands PhonePasswordResendClick both this handler and the
 * dialog, so it can close it.
 */
package com.talvirio.liferider.mine.activity

import android.view.View
import com.talvirio.liferider.commdialog.ReSendCodeDialog

internal class PhonePasswordSendCodeClick(
    val activity:PhonePasswordActivity
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        ReSendCodeDialog(activity).run {
            setOnDialogViewClickListener(PhonePasswordResendClick(this@PhonePasswordSendCodeClick, this))
            show()
        }
    }
}
