/*
 * Shows the notice that precedes an account deletion request, with an orange-marked warning line
 * and a button that moves on to code confirmation. The toolbar is turned off, and the layout's own
 * back icon closes the page.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.talrera.base.app.library.BasePresenter
import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import kotlinx.android.synthetic.main.activity_apply_delete_account.*

class ApplyDeleteAccountActivity : PushBaseActivity<BaseView, BasePresenter<BaseView>>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_apply_delete_account
    }

    override fun isNeedToolBar(): Boolean {
        return false
    }

    override fun init() {
        backIV.setOnClickListener { finish() }
        // Finishing first removes this page from the back stack, so backing out of the confirm
        // page does not return here.
        confirmTV.setOnClickListener {
            finish()
            ApplyDeleteAccountConfirmActivity.gotoPage(this)
        }
        val ssb = SpannableString("*账户注销以下信息将被清空且无法被找回")
        // 前5个字符标为橙色
        ssb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff6200)),
            0, 5,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        tipTV.text = ssb
    }

    companion object{
        fun gotoPage(context: Context){
            context.startActivity(Intent(context, ApplyDeleteAccountActivity::class.java))
        }
    }
}
