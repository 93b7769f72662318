/*
 * Reports the outcome of an account deletion request, chosen by a boolean extra, and shows the
 * refusal reason on failure. The failure layout also exposes a way back to the deletion notice
 * page.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.talrera.base.app.library.BasePresenter
import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import kotlinx.android.synthetic.main.activity_apply_delete_account_result.*

class ApplyDeleteAccountResultActivity : PushBaseActivity<BaseView, BasePresenter<BaseView>>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_apply_delete_account_result
    }

    override fun isNeedToolBar(): Boolean {
        return false
    }

    override fun init() {
        backIV.setOnClickListener { finish() }
        backTV.setOnClickListener { finish() }
        reApplyTV.setOnClickListener {
            // Closing this page first means returning from the new application flow does not land
            // back on a stale result.
            finish()
            ApplyDeleteAccountActivity.gotoPage(this)
        }

        // A missing extra defaults to true, so starting the page without it shows the submitted
        // state.
        if (intent.getBooleanExtra(KEY_SUCCESS, true)) {
            statusIV.setImageResource(R.drawable.ic_delete_success)
            titleTV.text = "您的申请已经提交"
            subtitleTV.text = "请等待生活Plus客服处理，保持电话畅通"
        } else {
            // These two views are set visible only in this branch; the success branch leaves them
            // as they are in the layout.
            reasonTV.visibility = View.VISIBLE
            btnLL.visibility = View.VISIBLE
            statusIV.setImageResource(R.drawable.ic_delete_failed)
            titleTV.text = "您的申请已被拒绝"
            subtitleTV.text = "您的申请已被拒绝，原因如下："
            reasonTV.text = intent.getStringExtra(KEY_REASON)
        }
    }

    companion object {
        const val KEY_SUCCESS = "success"
        const val KEY_REASON = "reason"
        /**
         * reason defaults to empty, which success callers can omit since it is displayed only on
         * failure.
         */
        fun gotoPage(context: Context, success: Boolean, reason: String = "") {
            context.startActivity(Intent(context, ApplyDeleteAccountResultActivity::class.java).apply {
                putExtra(KEY_SUCCESS, success)
                putExtra(KEY_REASON, reason)
            })
        }
    }
}
