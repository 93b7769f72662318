/*
 * Password login screen for riders: it takes a space-formatted phone number and a password, checks
 * them locally, hashes the password and passes both to the presenter's passWordLogin. Two text
 * watchers keep the login button enabled only while the phone and password lengths look complete,
 * and onClick dispatches every tappable view. When the ILoginPasswordView callback loginSuccess
 * arrives, it caches rider fields, logs into the JMessage chat service, and routes by audit
 * status. requestLogin stores passwordStrength, and loginSuccess later forwards it to
 * MainActivity, so that order matters. A LoginEvent on the EventBus closes the screen, and a
 * double back press within two seconds exits the app.
 */
package com.talvirio.liferider.login.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View

import cn.jpush.android.api.JPushInterface
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.model.UserInfo
import cn.jpush.im.api.BasicCallback

import com.talrera.base.app.library.AppManager
import com.talrera.common.utils.library.ActivityUtils
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.MD5Utils
import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.ToastUtil
import com.talrera.common.utils.library.ViewUtils
import com.talvirio.liferider.MainActivity
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.chat.utils.DonwloadSaveImg
import com.talvirio.liferider.dao.UserInfoManager
import com.talvirio.liferider.data.AppState
import com.talvirio.liferider.login.data.event.LoginEvent
import com.talvirio.liferider.login.data.resp.UserLoginResp
import com.talvirio.liferider.login.presenter.LoginPasswordPresenter
import com.talvirio.liferider.login.view.ILoginPasswordView
import com.talvirio.liferider.register.activity.BecomeRiderActivity
import com.talvirio.liferider.register.activity.ExamineActivity
import com.talvirio.liferider.utils.PasswordUtils
import com.talvirio.liferider.utils.StringUtils

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_login_password.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginPasswordActivity : PushBaseActivity<ILoginPasswordView, LoginPasswordPresenter>(), ILoginPasswordView {
    /**
     * Fixed at 1 and copied into AppState.autoStatus only when the login response carries a rider.
     */
    private var autoState = 1
    /**
     * Stays -1 until requestLogin computes it from the plaintext password, just before the
     * presenter call.
     */
    private var passwordStrength = -1

    override fun init() {
        initData()
        initListener()
    }

    private fun initData() {
        // A prefilled phone, if any, is placed in the field with the cursor at its end; phone!!
        // cannot fail because the empty check comes first.
        val phone = intent.getStringExtra(KEY_PHONE)
        if (!TextUtils.isEmpty(phone)) {
            et_phone.setText(phone)
            et_phone.setSelection(phone!!.length)
        }
        // With needPop, this activity is taken off the ActivityUtils list, all tracked activities
        // are finished, and it is added back, so it survives as the one tracked screen.
        if (intent.getBooleanExtra(KEY_NEED_POP, false)) {
            ActivityUtils.removeActivity(this)
            ActivityUtils.finishAll()
            ActivityUtils.addActivity(this)
        }
    }

    private fun initListener() {
        tv_login_confirm!!.setOnClickListener(this)
        iv_password_visiable!!.setOnClickListener(this)
        iv_clear_et!!.setOnClickListener(this)
        tv_login_by_verifycode!!.setOnClickListener(this)
        tv_become_rider.setOnClickListener(this)
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // setText below fires afterTextChanged again, so the watcher is detached while
                // reformatting and reattached afterwards to avoid recursion.
                et_phone.removeTextChangedListener(this)
                val last = editable.toString()
                val replace = StringUtils.phoneFormat(last)
                val selectionEnd = et_phone.selectionEnd
                et_phone.setText(replace)
                // The old cursor position is mapped onto the reformatted text, then capped at 13,
                // the same length setLoginBtnEnable requires for a complete number.
                val newIndex = StringUtils.getSelectionIndex(last, replace, selectionEnd)
                et_phone.setSelection(if (newIndex > 13) 13 else newIndex)
                et_phone.addTextChangedListener(this)
                setLoginBtnEnable()
                //control the iv_clear_et is visible
                if (TextUtils.isEmpty(replace)){
                    iv_clear_et.visibility = View.GONE
                }else{
                    iv_clear_et.visibility = View.VISIBLE
                }
            }

        })

        et_password!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The password watcher only refreshes the button state; it does no formatting.
                setLoginBtnEnable()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    // 手机号是否合法
    fun setLoginBtnEnable() {
        // This is a quick gate only: it ignores the 20-character password limit and the phone
        // pattern, which requestLogin still checks on submit.
        tv_login_confirm!!.isEnabled = if (et_phone!!.text.toString().trim().length == 13 && et_password!!.text.toString().length >= 6) true else false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
        //go to verify code activity
            R.id.tv_login_by_verifycode -> {
                val intent = Intent(this, LoginCodeActivity::class.java)
                // The phone is passed still formatted; only leading and trailing whitespace is
                // trimmed.
                intent.putExtra(KEY_PHONE, et_phone.text.toString().trim())
                startActivity(intent)
            }
        //change the password status
            R.id.iv_password_visiable -> switchPasswordStatus()
        //clear et_phone
            R.id.iv_clear_et -> et_phone.setText("")
            R.id.tv_login_confirm -> {
                // A repeated tap that ViewUtils reports as a fast double click is dropped, so a
                // second login request is not sent.
                val isFastDoubleClick = ViewUtils.isFastDoubleClick()
                if (!isFastDoubleClick) {
                    requestLogin()
                }
            }
        //go to become rider activity
            R.id.tv_become_rider -> {
                val intent = Intent(this, BecomeRiderActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun switchPasswordStatus() {
        // The icon's selected flag mirrors visibility: unselected means hidden, so a tap switches
        // to plain text, and the cursor is put back at the end after each swap.
        if (!iv_password_visiable.isSelected) {
            et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            et_password.setSelection(et_password.text.toString().length)
        } else {
            et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            et_password.setSelection(et_password.text.toString().length)
        }
        //set selected status
        iv_password_visiable.isSelected = !iv_password_visiable.isSelected
    }

    private fun requestLogin() {
        // Spaces from the formatter are stripped, e.g. "139 1234 5678" becomes "13912345678".
        val phoneNum = et_phone.text.toString().replace(" ", "")
        val password = et_password!!.editableText.toString()
        Log.e("当前手机号", phoneNum + "---")
        //校验手机号
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToast(mActivity, "请输入手机号！")
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(mActivity, "请输入密码！")
            return
        }
        // The range is inclusive: 5 or 21 characters are rejected, 6 through 20 pass.
        if (TextUtils.isEmpty(password) || (password.length < 6 || password.length > 20)) {
            ToastUtil.showToast(mActivity, "请输入6-20位密码")
            return
        }
        // The format is checked last, so an empty or wrong-length password is reported before a
        // bad phone number.
        if (!isPhoneCorrect(phoneNum)) {
            ToastUtil.showToast(mActivity, "手机号格式不正确！")
            return
        }
        // Strength must come from the plaintext, because only the MD5 digest is given to the
        // presenter.
        passwordStrength = PasswordUtils.getPasswordStrength(et_password.editableText.toString())
        val newPass = MD5Utils.md5(et_password!!.editableText.toString())
        mPresenter.passWordLogin(phoneNum, newPass)

    }

    /*
     * 检查手机号
     */
    fun isPhoneCorrect(phone: String): Boolean {
        // The length test runs before the regex, which further requires a leading 1 followed by
        // ten digits.
        if (TextUtils.isEmpty(phone) || phone.length != 11) {
            return false
        }
        val pattern = Pattern.compile("^1\\d{10}$")
        val matcher = pattern.matcher(phone)
        return matcher.matches()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_password
    }

    override fun isNeedToolBar(): Boolean {
        return false
    }

    override fun createPresenter(): LoginPasswordPresenter {
        return LoginPasswordPresenter()
    }

    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press
     * always shows the toast.
     */
    private var exitTime: Long = 0
    override fun loginSuccess(userLoginResp: UserLoginResp) {
        val context = this
        // The token is set before any null check, so a response without a rider passes null here.
        AppState.getInstance().setToken(userLoginResp.rider?.token)
        JPushInterface.resumePush(context)

        // Rider fields are cached only when a rider is present; the inner repeated check does not
        // change the outcome.
        if (userLoginResp.rider != null) {
            if (userLoginResp.rider != null) {
                SPUtil.getInstance().setCache("user_id", userLoginResp.rider!!.id)
            }
            //骑手审核状态
            if (userLoginResp.auditingStatus != null) {
                SPUtil.getInstance().setCache("rider_status", userLoginResp.auditingStatus)
            }
            //用户token
            if (userLoginResp.rider!!.token != null) {
                SPUtil.getInstance().setCache("user_token", userLoginResp.rider!!.token)
            }
            //骑手是否启用
            SPUtil.getInstance().setCache("is_enable", userLoginResp.rider!!.isEnable)

            //骑手电话
            if (userLoginResp.rider!!.riderPhone != null) {
                AppState.getInstance().setRiderPhone(userLoginResp.rider!!.riderPhone)
            }
            //骑手类型
            SPUtil.getInstance().setCache("rider_type", userLoginResp.rider!!.riderType)

            //loginInfo
            UserInfoManager.getInstance().setRespLogin(userLoginResp)
            AppState.getInstance().autoStatus = autoState
        }
        // Status "0" opens ExamineActivity, and "2" or "4" open BecomeRiderActivity, all without
        // finishing this screen. Status "1" logs into chat, opens MainActivity and finishes. A
        // null or other status falls through to the same path as "1" below.
        if (userLoginResp.auditingStatus != null) {
            when (userLoginResp.auditingStatus) {
                "0" -> {
                    startActivity(Intent(context, ExamineActivity::class.java))
                    return
                }
                "1" -> {
                    if (!EmptyUtils.isEmpty(userLoginResp.rider?.jiUserName)) {
                        SPUtil.getInstance().setCache("jiUserName", userLoginResp.rider?.jiUserName)
                        SPUtil.getInstance().setCache("jiPassword", userLoginResp.rider?.jiPassword)
                        // gotResult does not look at responseCode; it reads getMyInfo, sets a
                        // prefixed nickname when riderName is present, and downloads the avatar
                        // keyed by jiUserName when riderHead is present.
                        JMessageClient.login(userLoginResp.rider?.jiUserName, userLoginResp.rider?.jiPassword, object : BasicCallback() {
                            override fun gotResult(responseCode: Int, responseMessage: String) {
                                val myInfo = JMessageClient.getMyInfo()
                                if (!EmptyUtils.isEmpty(userLoginResp.rider?.riderName)) {
                                    myInfo?.nickname = "[骑手]" + userLoginResp.rider?.riderName
                                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, null)
                                }
                                if (!EmptyUtils.isEmpty(userLoginResp.rider?.riderHead)) {
                                    DonwloadSaveImg.donwloadImg(
                                            this@LoginPasswordActivity,
                                            userLoginResp.rider?.riderHead,
                                            userLoginResp.rider?.jiUserName
                                    )
                                }
                            }
                        })
                    }
                    // MainActivity starts right away, without waiting for the asynchronous chat
                    // login callback.
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra("pwd_strength", passwordStrength)
                    startActivity(intent)
                    //页面跳转
                    finish()
                    return
                }
                "2" -> {
                    startActivity(Intent(context, BecomeRiderActivity::class.java))
                    return
                }
                "4" -> {
                    startActivity(Intent(context, BecomeRiderActivity::class.java))
                    return
                }
            }
        }
        // Fallback for a null or unmatched audit status; it behaves like status "1", and the chat
        // step is skipped when jiUserName is empty.
        if (!EmptyUtils.isEmpty(userLoginResp.rider?.jiUserName)) {
            SPUtil.getInstance().setCache("jiUserName", userLoginResp.rider?.jiUserName)
            SPUtil.getInstance().setCache("jiPassword", userLoginResp.rider?.jiPassword)
            JMessageClient.login(userLoginResp.rider?.jiUserName, userLoginResp.rider?.jiPassword, object : BasicCallback() {
                override fun gotResult(responseCode: Int, responseMessage: String) {
                    val myInfo = JMessageClient.getMyInfo()
                    if (!EmptyUtils.isEmpty(userLoginResp.rider?.riderName)) {
                        myInfo?.nickname = "[骑手]" + userLoginResp.rider?.riderName
                        JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, null)
                    }
                    if (!EmptyUtils.isEmpty(userLoginResp.rider?.riderHead)) {
                        DonwloadSaveImg.donwloadImg(
                                this@LoginPasswordActivity,
                                userLoginResp.rider?.riderHead,
                                userLoginResp.rider?.jiUserName
                        )
                    }
                }
            })
        }

        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("pwd_strength", passwordStrength)
        startActivity(intent)
        //页面跳转
        finish()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        // Any LoginEvent closes this screen on the main thread.
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Two presses 2000 ms apart or less exit the app. Example: a press at 10000 stores
            // that time; a press at 11500 is 1500 apart and exits; a press at 12500 instead would
            // be 2500 apart, toast again and reset the time.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showToast(this, "再按一次退出程序")
                exitTime = System.currentTimeMillis()
            } else
                AppManager.getAppManager().AppExit(this)
            // false is returned for the back key in both branches, so super.onKeyDown is never
            // reached for it.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }


    companion object {
        /**
         * Intent extra keys read in initData and written by goToPage.
         */
        const val KEY_PHONE = "phone"
        const val KEY_NEED_POP = "needPop"

        fun goToPage(context: Context) {
            // The empty phone leaves the field blank, because initData skips prefilling on an
            // empty extra.
            goToPage(context, false, "")
        }

        /**
         * needPop true makes the new screen finish every other tracked activity when it
         * initialises.
         */
        fun goToPage(context: Context, needPop: Boolean, phone: String) {
            val intent = Intent(context, LoginPasswordActivity::class.java)
            intent.putExtra(KEY_NEED_POP, needPop)
            intent.putExtra(KEY_PHONE, phone)
            context.startActivity(intent)
        }
    }

}
