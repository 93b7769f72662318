/*
 * Screen showing a rider's name and phone number under a fixed title. gotoPageExtra passes both
 * values as intent extras, and init() uses them when both keys are present. goToPage passes
 * nothing, so the values come from the login response stored in UserInfoManager. An empty value
 * shows a placeholder, and if the stored login or its rider is empty, the fields keep their layout
 * text.
 */
package com.talvirio.liferider.register.activity

import android.app.Activity
import android.content.Intent

import com.talrera.base.app.library.BasePresenter
import com.talrera.base.app.library.BaseView
import com.talrera.common.utils.library.EmptyUtils
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.dao.UserInfoManager
import com.talvirio.liferider.login.data.bean.RiderBean
import kotlinx.android.synthetic.main.activity_examine.*

class ExamineActivity : PushBaseActivity<BaseView, BasePresenter<BaseView>>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_examine
    }

    override fun initUIView() {
        super.initUIView()
        // The title is set here, after the base class's setup has run.
        tvTitle.text = "成为骑手"
    }

    companion object {
        /**
         * Both keys must be sent together for init() to use them.
         */
        const val KEY_PHONE = "PHONE"
        const val KEY_NAME = "NAME"

        fun goToPage(activity: Activity) {
            activity.startActivity(Intent(activity, ExamineActivity::class.java))
        }

        fun gotoPageExtra(activity: Activity, phone: String, name: String) {
            val intent = Intent(activity, ExamineActivity::class.java)
            intent.putExtra(KEY_PHONE, phone)
            intent.putExtra(KEY_NAME, name)
            activity.startActivity(intent)
        }
    }

    override fun init() {
        // Both keys are required, so passing only the phone falls back to the stored login data
        // for both fields.
        if (intent.hasExtra(KEY_PHONE) && intent.hasExtra(KEY_NAME)) {
            // An extra that is present but empty shows the placeholder instead of a blank field.
            tv_name.text =
                if (!EmptyUtils.isEmpty(intent.getStringExtra(KEY_NAME))) intent.getStringExtra(
                    KEY_NAME
                ) else "未知姓名"
            tv_phone_number.text =
                if (!EmptyUtils.isEmpty(intent.getStringExtra(KEY_PHONE))) intent.getStringExtra(
                    KEY_PHONE
                ) else "未知手机号"
        } else {
            val respLogin = UserInfoManager.getInstance().getRespLogin()

            // With no stored login response, neither field is changed.
            if (!EmptyUtils.isEmpty(respLogin)) {
                val rider: RiderBean? = respLogin?.rider
                if (!EmptyUtils.isEmpty(rider)) {
                    // The stored rider's name and phone follow the same placeholder rule as the
                    // extras path.
                    tv_name.text =
                        if (!EmptyUtils.isEmpty(rider?.riderName)) rider!!.riderName else "未知姓名"
                    tv_phone_number.text =
                        if (!EmptyUtils.isEmpty(rider?.riderPhone)) rider!!.riderPhone else "未知手机号"
                }
            }
        }

    }
}
