/*
 * Shows a one-field edit screen for a single registration value: real name, phone number or ID
 * card number, chosen by the integer "request" extra. goToPage starts the screen for a result and
 * passes that code along with the current text. init uses the code to set the title, tips, input
 * type and length filters, then prefills the field and attaches an emoji-filtering watcher.
 * Tapping the save label checks the trimmed text against the rule for that code. If it passes, the
 * screen returns the text under "result", with the request code as the result code, and finishes.
 */
package com.talvirio.liferider.register.activity

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talrera.base.app.library.BasePresenter
import com.talrera.base.app.library.BaseView
import com.talrera.common.utils.library.ResUtils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.utils.CommonUtil
import com.talvirio.liferider.utils.FilterEmojiTextWatcher
import com.talvirio.liferider.utils.IdCardFilter
import kotlinx.android.synthetic.main.activity_write_regist_info.*

class WriteRegistInfoActivity : PushBaseActivity<BaseView, BasePresenter<BaseView>>() {
    //是否只允许输入中文（真实姓名需要）
    var isNeedOnlyChinese: Boolean = false

    companion object {
        const val KEY_TEXT = "text"

        /**
         * The same requestCode goes into the "request" extra and into startActivityForResult, so
         * init can pick the field type and the caller can match the reply.
         */
        fun goToPage(activity: Activity, requestCode: Int, textBody: String) {
            val intent = Intent(activity, WriteRegistInfoActivity::class.java)
            intent.putExtra("request", requestCode)
            intent.putExtra("text", textBody)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun init() {
        // request: 1 真实姓名, 2 手机号, 3 身份证号
        when (intent.getIntExtra("request", 0)) {
            1 -> {
                tvTitle.text = "真实姓名"
                tv_tips.text = "请输入你的真实姓名"
                et_regist_info.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                et_regist_info.filters = arrayOf(InputFilter.LengthFilter(10))
                isNeedOnlyChinese = true
            }
            2 -> {
                tvTitle.text = "手机号"
                tv_tips.text = "请输入手机号"
                et_regist_info.inputType = InputType.TYPE_CLASS_PHONE
                et_regist_info.filters = arrayOf(InputFilter.LengthFilter(11))
            }
            3 -> {
                tvTitle.text = "身份证号"
                tv_tips.text = "请输入身份证号"
                // The field is capped at 18 characters, and IdCardFilter further limits which
                // characters are accepted.
                et_regist_info.filters = arrayOf(InputFilter.LengthFilter(18), IdCardFilter())
            }
        }

        val showText = intent.getStringExtra("text")
        et_regist_info.setText(showText)
        // This puts the cursor after the prefilled text; for example, 11 characters of text place
        // it at index 11.
        et_regist_info.setSelection(showText.length)
        et_regist_info.addTextChangedListener(FilterEmojiTextWatcher(this@WriteRegistInfoActivity, isNeedOnlyChinese))

        tvRigth.text = "保存"
        tvRigth.visibility = View.VISIBLE
        tvRigth.setTextColor(ResUtils.getColor(this@WriteRegistInfoActivity, R.color.color_blue_e6))
        tvRigth.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The extra is read again so that validation follows the same branch init used for
                // setup.
                when (intent.getIntExtra("request", 0)) {
                    1 -> {
                        tvTitle.text = "真实姓名"
                        tv_tips.text = "请输入你的真实姓名"
                        if (TextUtils.isEmpty(et_regist_info.text.trim().toString())) {
                            ToastUtil.showToast("姓名不能为空")
                            return
                        }
                    }
                    2 -> {
                        // CommonUtil decides validity; on failure a toast is shown and the screen
                        // stays open.
                        if (!CommonUtil.checkPhone(et_regist_info.text.trim().toString())) {
                            ToastUtil.showToast("请输入正确的手机号码")
                            return
                        }
                    }
                    3 -> {
                        if (!CommonUtil.checkIDCard(et_regist_info.text.trim().toString())) {
                            ToastUtil.showToast("请输入正确的身份证号码")
                            return
                        }
                    }
                }

                val intent = Intent()
                intent.putExtra("result", et_regist_info.text.trim().toString())
                // The result code is the request code (1, 2 or 3), not RESULT_OK, so the caller
                // has to compare resultCode with its own code.
                setResult(getIntent().getIntExtra("request", 0), intent)
                finish()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_write_regist_info
    }

}
