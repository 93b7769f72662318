/*
 * Screen where the user enters a phone verification code before changing the password. On start it
 * shows the formatted phone number, requests a code and keeps confirm disabled until the field has
 * text. Confirm passes the entered code to ChangePasswordByCodeActivity and closes this screen.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.talrera.common.utils.library.StrUtils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.presenter.PhonePasswordPresenter
import com.talvirio.liferider.mine.view.IPhonePasswordView
import com.talvirio.liferider.utils.StringUtils
import kotlinx.android.synthetic.main.activity_phone_password.*

/**
 * 通过手机验证码修改密码
 */
class PhonePasswordActivity : PushBaseActivity<IPhonePasswordView, PhonePasswordPresenter>(),
    IPhonePasswordView {

    // exposes the presenter to the dialog click listeners
    internal val presenter: PhonePasswordPresenter
        get() = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_phone_password

    override fun init() {
        tvTitle.text = "填写验证码"
        // Appending "" yields a String argument even if the stored phone is null.
        tv_phone.text = StringUtils.phoneFormat(UserInfoUtils.getUserPhone() + "")
        //请求验证码
        mPresenter.getCaptcha()
        // Confirm starts disabled; in this code only the text watcher below enables it.
        tv_confirm.isEnabled = false
        initListener()
    }

    private fun initListener() {
        repassword_code_send.setOnClickListener(PhonePasswordSendCodeClick(this))
        //确认
        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //跳转到修改密码界面
                ChangePasswordByCodeActivity.goToPage(this@PhonePasswordActivity,et_sendcode.text.toString())
                // Finishing removes this screen from the back stack, so going back from the next
                // screen skips it.
                finish()
            }
        })
        et_sendcode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This runs on every edit, so deleting all the text disables confirm again.
                tv_confirm.isEnabled = !StrUtils.isEmpty(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
    }

    override fun createPresenter(): PhonePasswordPresenter = PhonePasswordPresenter()

    override fun sendCodeSuccess() {
        ToastUtil.showToast("验证码发送成功")
    }

    companion object {
        /**
         * A plain Intent is enough because the phone number comes from UserInfoUtils.
         */
        fun goToPage(context: Context) {
            context.startActivity(Intent(context,PhonePasswordActivity::class.java))
        }
    }
}
