/*
 * Confirms an account deletion request with an SMS-style verification code. A code is requested as
 * soon as init runs. Success starts a 60-second countdown that blocks resending until it ends, and
 * failure allows resending at once. The confirm button checks the entered code locally before
 * handing it to the presenter, and a saved request opens a dialog.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.dialog.DeleteAccountApplyDialog
import com.talvirio.liferider.mine.presenter.ApplyDeleteAccountConfirmPresenter
import com.talvirio.liferider.mine.view.IApplyDeleteAccountConfirmView
import kotlinx.android.synthetic.main.activity_apply_delete_account_confirm.*

class ApplyDeleteAccountConfirmActivity :
    PushBaseActivity<IApplyDeleteAccountConfirmView, ApplyDeleteAccountConfirmPresenter>(),
    IApplyDeleteAccountConfirmView {
    override fun getLayoutId(): Int {
        return R.layout.activity_apply_delete_account_confirm
    }

    override fun isNeedToolBar(): Boolean {
        return false
    }

    override fun createPresenter(): ApplyDeleteAccountConfirmPresenter? {
        return ApplyDeleteAccountConfirmPresenter()
    }

    private var timer: CountDownTimer? = null
    // Starts false because a request is already under way from init; only a failed request or a
    // finished countdown sets it true.
    private var canResend: Boolean = false

    override fun init() {
        backIV.setOnClickListener { finish() }
        clearIV.setOnClickListener {
            codeET.setText("")
        }
        resendTV.setOnClickListener {
            // Clearing the flag before requesting stops repeated taps from sending several
            // requests while one is pending.
            if (canResend) {
                canResend = false
                mPresenter.requestCode()
            }
        }
        confirmTV.setOnClickListener {
            val code = codeET.text.toString()
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast("请输入验证码")
            } else if (code.length < 6) {
                ToastUtil.showToast("请输入正确的验证码")
            } else {
                mPresenter.saveApplyDeleteAccount(code)
            }
        }

        mPresenter.requestCode()
    }

    override fun onGetCodeSuccess() {
        startTimer()
    }

    override fun onGetCodeFailed() {
        canResend = true
    }

    override fun onSaveSuccess() {
        DeleteAccountApplyDialog.newInstance().show(supportFragmentManager, "delete")
    }

    private fun startTimer() {
        // The timer is built once and restarted on later successes, so every countdown runs the
        // full 60 seconds again.
        if (timer == null) {
            timer = object : CountDownTimer(60000, 1000) {
                override fun onFinish() {
                    resendTV.text = "重新发送"
                    canResend = true
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the seconds; with 59500 ms remaining the label shows
                    // 59s.
                    resendTV.text = "重新发送(${millisUntilFinished / 1000}s)"
                }
            }
        }
        timer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from writing to resendTV after the activity is gone.
        timer?.apply {
            cancel()
            timer = null
        }
    }

    companion object{
        fun gotoPage(context: Context){
            context.startActivity(Intent(context, ApplyDeleteAccountConfirmActivity::class.java))
        }
    }
}
