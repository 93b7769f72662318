/*
 * Runs the phone-number and SMS-code login screen, handing network work to LoginCodePresenter and
 * getting results back through the ILoginCodeView callbacks. Each edit of the phone field is
 * reformatted and re-checks whether the login button may be enabled. Requesting a code passes a
 * number check before the presenter is called, and getCodeSuccess then starts a 60-second
 * countdown on the button. A confirmed login comes back through loginSuccess, which stores the
 * rider's data and opens the next screen by audit status.
 */
package com.talvirio.liferider.login.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.ToastUtil
import com.talrera.common.utils.library.ViewUtils
import com.talvirio.liferider.MainActivity
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.dao.UserInfoManager
import com.talvirio.liferider.data.AppState
import com.talvirio.liferider.login.data.event.LoginEvent
import com.talvirio.liferider.login.data.resp.UserLoginResp
import com.talvirio.liferider.login.presenter.LoginCodePresenter
import com.talvirio.liferider.login.view.ILoginCodeView
import com.talvirio.liferider.register.activity.BecomeRiderActivity
import com.talvirio.liferider.register.activity.ExamineActivity
import com.talvirio.liferider.utils.RxUtil
import com.talvirio.liferider.utils.StringUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus

/**
 * @description：登录验证码界面
 */
class LoginCodeActivity : PushBaseActivity<ILoginCodeView, LoginCodePresenter>(), ILoginCodeView {
    /**
     * Intent extra key that initData reads to prefill the phone field.
     */
    val KEY_PHONE = "phone"
    private var compositeDisposable: Disposable? = null
    /**
     * Countdown length in seconds, set to 60 each time a code is sent.
     */
    private var timeCount: Int = 0
    /**
     * Never changed in this class, so login always stores 1 as the auto-grab status.
     */
    private var autoState: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun isNeedToolBar(): Boolean {
        return false
    }

    override fun init() {
        initData()
        initListener()
    }

    private fun initData() {
        // getStringExtra may return null; TextUtils.isEmpty treats null as empty, so the `!!`
        // below only runs on a non-empty string.
        val phoneNumber = intent.getStringExtra(KEY_PHONE)
        if (!TextUtils.isEmpty(phoneNumber)) {
            et_phone.setText(phoneNumber)
            et_phone.setSelection(phoneNumber!!.length)
        }
    }

    private fun initListener() {
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // The watcher is detached while it rewrites the text, so its own setText does not
                // fire afterTextChanged again, and it is attached again once the text is set.
                et_phone.removeTextChangedListener(this)
                val edit = editable.toString()
                val phoneStr = StringUtils.phoneFormat(editable.toString())

                // The cursor is read before setText moves it, and StringUtils.getSelectionIndex
                // maps it from the old text into the reformatted one.
                val index = et_phone.getSelectionEnd()
                et_phone.setText(phoneStr)
                //正確設置游標位置
                val selection = StringUtils.getSelectionIndex(edit, phoneStr, index)
                // The cursor position is capped at 13, the same length setLoginBtnEnable requires
                // for a full number.
                et_phone.setSelection(if (selection > 13) 13 else selection)
                et_phone.addTextChangedListener(this)
                setLoginBtnEnable()

                // The clear icon shows only while the formatted text is non-empty.
                if (TextUtils.isEmpty(phoneStr)) {
                    iv_clear_et.visibility = View.GONE
                } else {
                    iv_clear_et.visibility = View.VISIBLE
                }
            }
        })
        et_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any change to the code field re-checks the button as well.
                setLoginBtnEnable()
            }
        })
        tv_request_verify_code.setOnClickListener(this)
        iv_clear_et.setOnClickListener(this)
        tv_login_by_password.setOnClickListener(this)
        tv_login_confirm.setOnClickListener(this)
        tv_become_rider.setOnClickListener(this)
    }

    /**
     * Time of the last tap on the request-code button, in milliseconds.
     */
    var originTime: Long = 0

    fun setLoginBtnEnable() {
        // Enabled only when the trimmed phone text is exactly 13 characters and the code field has
        // at least one character.
        tv_login_confirm.isEnabled = (et_phone.text.toString().trim().length == 13)
                && et_password.text.toString().length >= 1
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_request_verify_code -> {
                val currentTime = System.currentTimeMillis()
                // A tap within 1000 ms of the previous tap is dropped, and it still moves
                // originTime, so taps at 0, 600 and 1200 ms let only the first through.
                if (currentTime - originTime < 1000) {
                    originTime = currentTime
                    return
                }
                originTime = currentTime
                requestVerifyCode()
            }
            R.id.iv_clear_et -> {
                et_phone.setText("")
            }
            R.id.tv_become_rider -> {
                startActivity(Intent(this, BecomeRiderActivity::class.java))
            }
            R.id.tv_login_confirm -> {
                // Login taps are filtered by ViewUtils.isFastDoubleClick before the presenter is
                // called.
                if (!ViewUtils.isFastDoubleClick()) {
                    confirmLogin()
                }
            }
            R.id.tv_login_by_password -> {
                // Only the ends are trimmed here, so any spaces inside the number go to the
                // password screen as shown.
                val phone = et_phone.text.toString().trim()
                LoginPasswordActivity.goToPage(this, false, phone)
                finish()
            }
        }
    }

    private fun confirmLogin() {
        // Spaces are removed, so the presenter gets the number without formatting.
        val mobile = et_phone.text.toString().replace(" ", "")
        val password = et_password.editableText.toString()
        mPresenter.loginByVerifyCode(mobile, password)
    }

    private fun requestVerifyCode() {
        val mobile = et_phone.editableText.toString().replace(" ", "")
        // The empty case gets its own message, so a blank field is not reported as a bad format.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(mActivity, "请输入手机号！")
            return
        } else if (isPhoneCorrect(mobile)) {
            mPresenter.getVerifyCode(mobile)
        } else {
            ToastUtil.showToast(mActivity, "手机号格式不正确！")
            return
        }
    }

    fun isPhoneCorrect(phone: String): Boolean {
        // The length test rejects input before the pattern is compiled, and the pattern accepts
        // only a 1 followed by ten digits, so 13800138000 passes and 23800138000 fails.
        if (TextUtils.isEmpty(phone) || phone.length != 11) {
            return false
        }
        val p = Pattern.compile("^1\\d{10}$")
        val m = p.matcher(phone)
        return m.matches()
    }

    override fun createPresenter(): LoginCodePresenter {
        return LoginCodePresenter()
    }

    /**
     * Called after a code is sent. interval emits 0, 1, 2… starting at once, so the label shows
     * 60S, 59S… and at tick 60 it reaches 0S, disposes the stream and restores the button.
     */
    override fun getCodeSuccess() {
        timeCount = 60
        tv_request_verify_code.isEnabled = false
        // doOnSubscribe keeps the Disposable so the subscriber can stop its own stream.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.applyDispose(this))
                .doOnSubscribe { disposable -> compositeDisposable = disposable }
                .subscribe({ aLong ->
                    tv_request_verify_code.text = "${(timeCount - aLong)}S"
                    if (timeCount - aLong <= 0) {
                        compositeDisposable?.dispose()
                        tv_request_verify_code.isEnabled = true
                        tv_request_verify_code.setOnClickListener(this)
                        tv_request_verify_code.text = "获取验证码"
                    }
                })
    }


    /**
     * The token goes to AppState before the rider null check, so it is set even when the remaining
     * fields are skipped.
     */
    override fun loginSuccess(userLoginResp: UserLoginResp) {
        //用户态可用
        AppState.getInstance().setToken(userLoginResp?.rider?.token)
        //初始化推送
        JPushInterface.resumePush(this)
        //保存useriD
        if (userLoginResp?.rider != null) {
            //保存用户id
            userLoginResp?.rider?.id?.let { SPUtil.getInstance().setCache("user_id", it) }
            //保存认证状态
            userLoginResp?.auditingStatus?.let { SPUtil.getInstance().setCache("rider_status", it) }
            //保存token到SP中
            userLoginResp?.rider?.token?.let { SPUtil.getInstance().setCache("user_token", it) }
            //保存骑手注册状态
            userLoginResp?.rider?.isEnable?.let { SPUtil.getInstance().setCache("is_enable", it) }
            //保存骑手类型
            userLoginResp?.rider?.riderType?.let { SPUtil.getInstance().setCache("rider_type", it) }
            //保存骑手手机号
            userLoginResp?.rider?.riderPhone?.let { AppState.getInstance().setRiderPhone(it) }
            //保存骑手自动抢单状态
            AppState.getInstance().setAutoStatus(autoState)
            // The whole response is kept in UserInfoManager only when rider is present.
            UserInfoManager.getInstance().setRespLogin(userLoginResp)
        }

        // Routing runs even without a rider: 1 opens the main screen, 0 the review screen, 4 rider
        // signup with the phone, 2 rider signup without it.
        if (userLoginResp?.auditingStatus != null) {
            when (userLoginResp.auditingStatus) {
                "1" //认证成功
                -> {
                    val intent = Intent(this@LoginCodeActivity, MainActivity::class.java)
                    startActivity(intent)
                    // LoginEvent is posted on the default EventBus only on the status 1 path.
                    EventBus.getDefault().post(LoginEvent())
                    finish()
                }
                "0" //认证中
                -> {
                    val intent = Intent(this@LoginCodeActivity, ExamineActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                "4" //认证失败
                -> {
                    // The phone is sent without spaces, as in confirmLogin.
                    val phoneJump = et_phone.editableText.toString().replace(" ", "")
                    BecomeRiderActivity.goToPage(this, phoneJump)
                    finish()
                }
                "2" //未开始认证
                -> {
                    val intent = Intent(this@LoginCodeActivity, BecomeRiderActivity::class.java)
                    startActivity(intent)
                    finish()
                }
                else -> Toast.makeText(mActivity, "服务器异常", Toast.LENGTH_SHORT).show()
            }
        } else {
            // A null audit status gets the same error toast as an unknown value.
            Toast.makeText(mActivity, "服务器异常", Toast.LENGTH_SHORT).show()
        }
    }
}
