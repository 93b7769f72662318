/*
 * Runs a change-password screen where the user types an old password, a new one and a
 * confirmation. One shared text watcher re-evaluates the confirm button and the strength meter
 * after every edit in any of the three fields. Tapping confirm passes the three raw strings to
 * SettingUpdatePwdPresenter, which answers through updatePwdSuccess or updateError. A link opens a
 * confirmation dialog that switches to the SMS-based reset screen instead.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talrera.common.utils.library.ResUtils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.dialog.CommonAlertDialog
import com.talvirio.liferider.mine.presenter.SettingUpdatePwdPresenter
import com.talvirio.liferider.mine.view.ISettingUpdatePwd
import com.talvirio.liferider.utils.PasswordUtils
import kotlinx.android.synthetic.main.activity_setting_update_pwd.*

class SettingUpdatePwdActivity: PushBaseActivity<ISettingUpdatePwd, SettingUpdatePwdPresenter>(),ISettingUpdatePwd{
    override fun createPresenter(): SettingUpdatePwdPresenter {
        return SettingUpdatePwdPresenter()
    }

    // Sets the title before wiring listeners; initShow currently does nothing, so the first button
    // and meter state comes only from later text changes.
    override fun init() {
        tvTitle.text =  "修改密码"
        initListener()
        initShow()
    }

    fun initShow() {

    }

    private fun initListener() {
        // The strings are forwarded as typed; the only gate here is the enabled state that
        // setLoginBtnEnable keeps on the button.
        tv_confirm.setOnClickListener {
            mPresenter.updatePwd(et_old_pwd.editableText.toString(),
                    et_new_pwd.editableText.toString(), et_new_pwd_confirm.editableText.toString())
        }

        // The same watcher is attached to all three fields, so editing any one of them recomputes
        // the button and meter from the current text of every field.
        et_old_pwd.addTextChangedListener(textWatch)
        et_new_pwd.addTextChangedListener(textWatch)
        et_new_pwd_confirm.addTextChangedListener(textWatch)

        // The activity itself is the listener for the three eye icons, and their taps are told
        // apart by view id in onClickView.
        iv_old_password_visible.setOnClickListener(this)
        iv_password_visible.setOnClickListener(this)
        iv_confirm_password_visible.setOnClickListener(this)

        tv_phone_password.setOnClickListener {
            CommonAlertDialog(this).setTitle("即将发送验证码")
                    .setMessage("您的账号当前已绑定手机号，可以通过短信验证码重置账号密码。")
                    .setCancelText("取消").setConfirmText("确定")
                    .setOnConfirmClickListener(View.OnClickListener {
                        // Finishing after the launch removes this screen from the back stack, so
                        // Back from the phone reset screen does not return here.
                        PhonePasswordActivity.goToPage(this@SettingUpdatePwdActivity)
                        finish()
                    }).show()
        }
    }


    // Only onTextChanged does work; the other two callbacks are empty.
    var textWatch: TextWatcher = object : TextWatcher{
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            setLoginBtnEnable()
            showPwdStrength()
        }

    }

    // All three conditions must hold. For example, old "abc123" (6 chars) passes, but a 7-char
    // confirmation still keeps the button disabled. The new password must score above 1 in
    // getPasswordStrength; its length is not checked here.
    fun setLoginBtnEnable() {
        tv_confirm.isEnabled = et_old_pwd.text.toString().length >= 6 && PasswordUtils.getPasswordStrength(et_new_pwd.text.toString()) > 1
                && et_new_pwd_confirm.text.toString().length >= 8
    }

    // A score of exactly 1 gives the red "too simple" styling, and any other score restores normal
    // styling. The bars fill cumulatively, so a score of 2 selects bars 1 and 2, and a score of 0
    // selects none.
    private fun showPwdStrength() {
        var pwdStrength = PasswordUtils.getPasswordStrength(et_new_pwd.text.toString())

        if (pwdStrength == 1) {
            tv_pwd_simple.visibility = View.VISIBLE
            et_new_pwd.setTextColor(ResUtils.getColor(this,R.color.color_input_format_hint))
            ll_new_pwd.setBackgroundResource(R.drawable.shape_login_bg_red)
        } else {
            tv_pwd_simple.visibility = View.INVISIBLE
            et_new_pwd.setTextColor(ResUtils.getColor(this,R.color.color_222222))
            ll_new_pwd.setBackgroundResource(R.drawable.shape_login_bg_4)
        }

        pwd_strength_1.isSelected = pwdStrength >= 1
        pwd_strength_2.isSelected = pwdStrength >= 2
        pwd_strength_3.isSelected = pwdStrength >= 3
    }

    // Each icon toggles only its own field, and its selected state records whether the text is
    // currently shown. Resetting the selection keeps the cursor at the end of the text after the
    // transformation method changes.
    override fun onClickView(view: View?) {
        when (view?.id) {

            R.id.iv_old_password_visible -> {
                // 密码可见性
                if (!iv_old_password_visible.isSelected) {
                    et_old_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    iv_old_password_visible.isSelected = true
                } else {
                    et_old_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                    iv_old_password_visible.isSelected = false
                }
                et_old_pwd.setSelection(et_old_pwd.text.toString().length)
            }
            R.id.iv_password_visible -> {
                // 密码可见性
                if (!iv_password_visible.isSelected) {
                    et_new_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    iv_password_visible.isSelected = true
                } else {
                    et_new_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                    iv_password_visible.isSelected = false
                }
                et_new_pwd.setSelection(et_new_pwd.text.toString().length)
            }
            R.id.iv_confirm_password_visible -> {
                // 密码可见性
                if (!iv_confirm_password_visible.isSelected) {
                    et_new_pwd_confirm.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    iv_confirm_password_visible.isSelected = true
                } else {
                    et_new_pwd_confirm.transformationMethod = PasswordTransformationMethod.getInstance()
                    iv_confirm_password_visible.isSelected = false
                }
                et_new_pwd_confirm.setSelection(et_new_pwd_confirm.text.toString().length)
            }
        }
    }

    // Closes the screen only on success; updateError leaves it open so the user can retry.
    override fun updatePwdSuccess() {
        ToastUtil.showToast("修改密码成功")
        finish()
    }

    override fun updateError(message: String?) {
        ToastUtil.showToast("更新密码失败:"+message)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_update_pwd
    }

    companion object {
        /**
         * Static entry point that needs only a Context and passes no extras.
         */
        fun goToPage(context: Context) {
            context.startActivity(Intent(context, SettingUpdatePwdActivity::class.java))
        }
    }

}
