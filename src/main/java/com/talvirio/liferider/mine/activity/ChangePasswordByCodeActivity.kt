/*
 * Screen for setting a new password with a code handed over in its launch Intent. goToPage puts
 * the code into the Intent as an extra, and the lazy code property reads it back. Each edit in
 * either password field runs textWatch, which updates the confirm button's enabled state and the
 * strength indicator. A confirm click checks the two fields and passes the code and password to
 * the presenter. The presenter then calls changeSuccess, which shows a toast and closes the
 * screen, or changeError, which opens a dialog.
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
import android.widget.Toast

import com.talrera.common.utils.library.ResUtils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.commdialog.ChangePasswordDialog
import com.talvirio.liferider.mine.presenter.ChangePasswordByCodePresenter
import com.talvirio.liferider.mine.view.IChangePasswordByCodeView
import com.talvirio.liferider.utils.PasswordUtils

class ChangePasswordByCodeActivity : PushBaseActivity<IChangePasswordByCodeView, ChangePasswordByCodePresenter>(), IChangePasswordByCodeView {

    companion object {
        /**
         * The extra key is shared by goToPage and the lazy code read, so both sides must use the
         * same key.
         */
        private var KEY_CODE = "code"

        fun goToPage(context: Context, code: String) {
            val intent = Intent(context, ChangePasswordByCodeActivity::class.java)
            intent.putExtra(KEY_CODE, code)
            context.startActivity(intent)
        }
    }

    /**
     * Read on first use, once the activity has its intent. If the extra is absent this is null,
     * and that null goes to the presenter unchanged.
     */
    private val code: String? by lazy {
        intent.getStringExtra(KEY_CODE)
    }

    override fun createPresenter(): ChangePasswordByCodePresenter {
        return ChangePasswordByCodePresenter()
    }

    override fun init() {
        tvTitle.text = "设置新密码"
        initView()
        initListener()
    }

    private fun initListener() {
        // Checks run in order, so a short field stops the click before the match check. For
        // example, "abc12" twice fails on length, while "abcdef" and "abcdeg" pass the length
        // check and then fail as a mismatch.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val newPwd = findViewById<EditText>(R.id.et_new_pwd).text.toString()
            val confirmPwd = findViewById<EditText>(R.id.et_new_pwd_confirm).text.toString()
            if (newPwd.length < 6 || confirmPwd.length < 6) {
                Toast.makeText(this, "请输入6位数及以上密码", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            if (newPwd != confirmPwd) {
                Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Both fields hold the same text here, so the confirm field's text equals newPwd.
            mPresenter.updatePwdByCode(code, findViewById<EditText>(R.id.et_new_pwd_confirm).text.toString())
        }
        // Both eye icons use the activity as their click listener, which routes the clicks to
        // onClickView.
        findViewById<ImageView>(R.id.iv_password_visible).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_confirm_password_visible).setOnClickListener(this)
    }

    private fun initView() {
        findViewById<EditText>(R.id.et_new_pwd).addTextChangedListener(textWatch)
        findViewById<EditText>(R.id.et_new_pwd_confirm).addTextChangedListener(textWatch)
    }

    override fun onClickView(v: View?) {
        super.onClickView(v)
        when(v?.id){
            R.id.iv_password_visible -> {
                // The icon's selected state is the visibility flag. Unselected means the text is
                // masked, so a click reveals it and marks the icon selected, and a second click
                // masks it again.
                if (!findViewById<ImageView>(R.id.iv_password_visible).isSelected) {
                    findViewById<EditText>(R.id.et_new_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.iv_password_visible).isSelected = true
                } else {
                    findViewById<EditText>(R.id.et_new_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.iv_password_visible).isSelected = false
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the current text.
                findViewById<EditText>(R.id.et_new_pwd).setSelection(findViewById<EditText>(R.id.et_new_pwd).text.toString().length)
            }
            R.id.iv_confirm_password_visible -> {
                if (!findViewById<ImageView>(R.id.iv_confirm_password_visible).isSelected) {
                    findViewById<EditText>(R.id.et_new_pwd_confirm).transformationMethod = HideReturnsTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.iv_confirm_password_visible).isSelected = true
                } else {
                    findViewById<EditText>(R.id.et_new_pwd_confirm).transformationMethod = PasswordTransformationMethod.getInstance()
                    findViewById<ImageView>(R.id.iv_confirm_password_visible).isSelected = false
                }
                findViewById<EditText>(R.id.et_new_pwd_confirm).setSelection(findViewById<EditText>(R.id.et_new_pwd_confirm).text.toString().length)
            }
        }
    }

    /**
     * Presenter callback after the update succeeds; finishing returns the user to the previous
     * screen.
     */
    override fun changeSuccess() {
        ToastUtil.showToast("修改成功")
        finish()
    }

    /**
     * Presenter callback on failure; the screen stays open so the user can retry.
     */
    override fun changeError() {
        ChangePasswordDialog(this).show()
    }

    var textWatch: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Runs on each keystroke in either field, so the button state and strength display always
        // reflect both fields' current text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            setLoginBtnEnable()
            showPwdStrength()
        }
    }

    // Confirm is enabled only for a password stronger than "simple" and a confirmation of at least 8 characters
    fun setLoginBtnEnable() {
        findViewById<TextView>(R.id.tv_confirm).isEnabled = PasswordUtils.getPasswordStrength(findViewById<EditText>(R.id.et_new_pwd).text.toString()) > 1 && findViewById<EditText>(R.id.et_new_pwd_confirm).text.toString().length >= 8
    }

    private fun showPwdStrength() {
        val strength = PasswordUtils.getPasswordStrength(findViewById<EditText>(R.id.et_new_pwd).text.toString())
        // Only a strength of exactly 1 shows the warning, the hint colour and the red background.
        // Any other value restores the normal text colour and background.
        if (strength == 1) {
            findViewById<TextView>(R.id.tv_pwd_simple).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_new_pwd).setTextColor(ResUtils.getColor(this, R.color.color_input_format_hint))
            findViewById<LinearLayout>(R.id.ll_new_pwd).setBackgroundResource(R.drawable.shape_login_bg_red)
        } else {
            findViewById<TextView>(R.id.tv_pwd_simple).visibility = View.INVISIBLE
            findViewById<EditText>(R.id.et_new_pwd).setTextColor(ResUtils.getColor(this, R.color.color_222222))
            findViewById<LinearLayout>(R.id.ll_new_pwd).setBackgroundResource(R.drawable.shape_login_bg_4)
        }
        // The bars fill cumulatively. Strength 2 selects bars 1 and 2 and leaves bar 3 unselected,
        // and 0 selects none.
        findViewById<View>(R.id.pwd_strength_1).isSelected = strength >= 1
        findViewById<View>(R.id.pwd_strength_2).isSelected = strength >= 2
        findViewById<View>(R.id.pwd_strength_3).isSelected = strength >= 3
    }

    /**
     * The layout supplies every view id this screen looks up with findViewById.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_change_password_by_code
    }
}
