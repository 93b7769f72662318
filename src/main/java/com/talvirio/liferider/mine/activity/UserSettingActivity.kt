/*
 * Runs the rider's settings screen: it labels and wires a fixed list of setting rows and hands
 * each action to UserSettingPresenter. The presenter answers through the IUserSetting callbacks,
 * covering version checks, logout, log saving and account deletion status. init must run its steps
 * in order: initData seeds the voice switch, initListener attaches handlers, and initShow fills in
 * labels. Logout happens in two steps. The click handler sends the request and wipes preferences,
 * then logoutSuccess stops push and chat and returns to the login page. Log upload sends the log
 * file to storage first, then reports the resulting URL through the presenter.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.jpush.android.api.JPushInterface
import cn.jpush.im.android.api.JMessageClient

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.talrera.common.net.library.MetaDataUtils
import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.CommonWebviewActivity
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.chat.utils.AppUtil
import com.talvirio.liferider.dao.UserInfoManager
import com.talvirio.liferider.data.AppState
import com.talvirio.liferider.log.FileLogUtil
import com.talvirio.liferider.login.activity.LoginPasswordActivity
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.AccountDeleteInfoReq
import com.talvirio.liferider.mine.data.req.SaveLogReq
import com.talvirio.liferider.mine.data.resp.AccountDeleteInfo
import com.talvirio.liferider.mine.presenter.UserSettingPresenter
import com.talvirio.liferider.mine.view.IUserSetting
import com.talvirio.liferider.mine.widget.MineSettingItemView
import com.talvirio.liferider.mine.widget.SwitchButton
import com.talvirio.liferider.utils.AliYunUploadUtils
import com.talvirio.liferider.utils.TraceUtil

/**
 * 个人中心设置
 */
class UserSettingActivity : PushBaseActivity<IUserSetting, UserSettingPresenter>(), IUserSetting {

    /**
     * Preference key whose value is read before the preference wipe on logout and written back
     * after it, so it is the only cached entry that outlives logout.
     */
    val AGREEMENT_KEY = "agreement"

    /**
     * Created on the first log upload and reused by later uploads on this screen.
     */
    var mUploadController: AliYunUploadUtils? = null
    /**
     * Stays null until logoutSuccess creates it and calls init once, so repeated logout results do
     * not re-init it.
     */
    var traceUtil: TraceUtil? = null

    override fun createPresenter(): UserSettingPresenter {
        return UserSettingPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_setting
    }

    /**
     * The voice switch gets its stored state in initData before initListener attaches the change
     * listener, so seeding the switch cannot write back to AppState through onSwitchChange. The
     * OSS token request is sent at startup, before any upload click.
     */
    override fun init() {
        initData()
        initListener()
        initShow()
        mPresenter.getOssToken()
    }

    private fun initData() {
        val autoStatus = AppState.getInstance().autoStatus
        findViewById<MineSettingItemView>(R.id.msiv_voice_broadcast).run {
            findViewById<SwitchButton>(R.id.sb_broadcast).run {
                setDefaultStatus(autoStatus)
            }
        }
    }


    private fun initListener() {
        findViewById<MineSettingItemView>(R.id.msiv_voice_broadcast).run {
            findViewById<SwitchButton>(R.id.sb_broadcast).run {
                setOnSwitchListener(object : SwitchButton.OnSwitchListener {
                    override fun onSwitchChange() {
                        // Inside the object expression, plain `this` is the listener, so the
                        // switch is looked up again through the activity to read the state just
                        // toggled.
                        val sb = this@UserSettingActivity.findViewById<MineSettingItemView>(R.id.msiv_voice_broadcast).findViewById<SwitchButton>(R.id.sb_broadcast)
                        AppState.getInstance().setAutoStatus(sb.getCurrentStatus())
                    }
                })
            }
        }
        findViewById<TextView>(R.id.tv_exit).run {
            setOnClickListener {
                // Logout is allowed only when workerStatus is exactly "1". A null, empty or any
                // other value shows the off-duty prompt and sends no request.
                if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus == "1") {
                    ToastUtil.showToast(mActivity, "退出登录")
                    // Sent first: the request carries the token that the wipe below removes.
                    mPresenter.logout()
                    // The default 0 is restored if no agreement value was stored, so after logout
                    // the key always holds some value.
                    val agreement = SPUtil.getInstance().getCache(AGREEMENT_KEY, 0)
                    SPUtil.getInstance().clean()
                    SPUtil.getInstance().setCache(AGREEMENT_KEY, agreement)
                } else {
                    ToastUtil.showToast(mActivity, "请先下班")
                }
            }
        }


        findViewById<MineSettingItemView>(R.id.msiv_login_password).run {
            setOnClickListener {
                SettingUpdatePwdActivity.goToPage(mActivity)
            }
        }

        findViewById<MineSettingItemView>(R.id.msiv_version_info).run {
            setOnClickListener {
                mPresenter.checkVersion()
            }
        }

        findViewById<MineSettingItemView>(R.id.upload_log).run {
            setOnClickListener {
                showLoading()
                uploadLog()
            }
        }

        findViewById<MineSettingItemView>(R.id.deleteAccountItem).run {
            setOnClickListener {
                // The `!!` throws if no user id is cached, so this row only works for a logged-in
                // user.
                mPresenter.getAccountDeleteInfo(AccountDeleteInfoReq(UserInfoUtils.getUserId()!!))
            }
        }

        findViewById<MineSettingItemView>(R.id.privacyItem).run {
            setOnClickListener {
                CommonWebviewActivity.gotoPage(
                    this@UserSettingActivity, "协议及隐私政策",
                    MetaDataUtils.getString(this@UserSettingActivity, "BASE_URL_YGHN") + "lifeplus_active/#/ruleList?client=rider"
                )
            }
        }

        findViewById<MineSettingItemView>(R.id.versionItem).run {
            setOnClickListener {
                // The current app version name goes into the query string so the about page can
                // show it.
                CommonWebviewActivity.gotoPage(
                    this@UserSettingActivity, "关于生活Plus",
                    "https://app.example/lifeplus_active/#/about_us?Edition=" + AppUtil.getVersionName(this@UserSettingActivity) + "&client=rider"
                )
            }
        }
    }

    /**
     * Each row is a MineSettingItemView, and its tv_item_name, tv_right and iv_right_arrow are
     * looked up inside that row. Rows can therefore share child ids without clashing.
     */
    private fun initShow() {
        findViewById<MineSettingItemView>(R.id.msiv_login_password).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "登录密码"
            }
        }
        findViewById<MineSettingItemView>(R.id.msiv_version_info).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "版本信息"
            }
        }
        findViewById<MineSettingItemView>(R.id.msiv_voice_broadcast).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "语音播报"
            }
        }

        findViewById<MineSettingItemView>(R.id.upload_log).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "上传日志"
            }
        }

        findViewById<MineSettingItemView>(R.id.deleteAccountItem).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "账户注销"
            }
            findViewById<TextView>(R.id.tv_right).run {
                setTextColor(ContextCompat.getColor(this@UserSettingActivity, R.color.text_999999))
                text = "请谨慎操作"
            }
        }

        findViewById<MineSettingItemView>(R.id.privacyItem).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "协议及隐私政策"
            }
        }

        findViewById<MineSettingItemView>(R.id.versionItem).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "关于生活Plus"
            }
        }

        findViewById<MineSettingItemView>(R.id.msiv_login_password).run {
            findViewById<TextView>(R.id.tv_right).run {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
        }

        findViewById<MineSettingItemView>(R.id.msiv_version_info).run {
            findViewById<TextView>(R.id.tv_right).run {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
        }

        findViewById<MineSettingItemView>(R.id.deleteAccountItem).run {
            findViewById<TextView>(R.id.tv_right).run {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
        }

        findViewById<MineSettingItemView>(R.id.msiv_voice_broadcast).run {
            // This row holds a switch instead of opening a page, so its arrow is hidden.
            findViewById<ImageView>(R.id.iv_right_arrow).visibility = View.GONE
        }

        findViewById<MineSettingItemView>(R.id.msiv_version_info).run {
            findViewById<TextView>(R.id.tv_right).run {
                text = UserInfoUtils.getVersionName(mActivity)
            }
        }

        findViewById<MineSettingItemView>(R.id.msiv_login_password).run {
            findViewById<TextView>(R.id.tv_right).run {
                // Shows the set or unset label depending on userPwdIsNull, read once when the
                // screen opens and not refreshed after the password page returns.
                text = if (UserInfoUtils.userPwdIsNull()) "未设置" else "已设置"
            }
        }

        tvTitle.text = "设置"
    }

    /**
     * The three update callbacks drive the same versionItem_tag badge. It is hidden when no update
     * is needed and shown for both optional and forced updates.
     */
    override fun dontNeedUpdate() {
        ToastUtil.showToast(mActivity, "不需要升级")

        findViewById<TextView>(R.id.versionItem_tag).run {
            visibility = View.GONE
        }
    }

    override fun needForceUpdate(url: String?) {
        // A null url is rendered by the string template as the text "null".
        ToastUtil.showToast(mActivity, "需要强更$url")

        findViewById<TextView>(R.id.versionItem_tag).run {
            visibility = View.VISIBLE
        }
    }

    override fun needUpdate(url: String?) {
        ToastUtil.showToast(mActivity, "需要升级$url")

        findViewById<TextView>(R.id.versionItem_tag).run {
            visibility = View.VISIBLE
        }
    }

    /**
     * Runs after the server confirms logout. It stops JPush, clears the cached chat user name and
     * password before logging out of JMessageClient, clears login data and opens the login page.
     */
    override fun logoutSuccess() {
        if (traceUtil == null) {
            traceUtil = TraceUtil(this)
            traceUtil!!.init()
        }
        JPushInterface.stopPush(this)
        // traceUtil is non-null here because the block above creates it on first use.
        traceUtil!!.startService(false)

        SPUtil.getInstance().run {
            setCache("jiUserName", "")
            setCache("jiPassword", "")
            JMessageClient.logout()
        }
        UserInfoManager.getInstance().clearLoginData()
        LoginPasswordActivity.goToPage(mActivity, true, "")
    }

    companion object {
        fun goToPage(context: Context) {
            context.startActivity(Intent(context, UserSettingActivity::class.java))
        }
    }

    /**
     * Uploads exactly one file, the current FileLogUtil log. On success the returned URL, or an
     * empty string if it is null, is sent to saveLog. On failure a toast is shown and the loading
     * indicator started by the click handler is hidden.
     */
    private fun uploadLog() {
        if (mUploadController == null) {
            mUploadController = AliYunUploadUtils(this)
        }
        val filePaths = ArrayList<String>()
        filePaths.add(FileLogUtil.getInstance().file.absolutePath)
        mUploadController?.ossUpload(3, filePaths, object : AliYunUploadUtils.OnAliYunUploadListener {
            override fun onSuccess(netFileUrl: String?, localFilePath: String?) {
                val url = netFileUrl
                mPresenter.saveLog(SaveLogReq(exceptionLogUrl = url ?: ""))
            }

            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                ToastUtil.showToast("上传失败")
                hideLoading()
            }

            // Progress is ignored, so the only sign of work in progress is the loading indicator.
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
            }


        })
    }

    /**
     * Shows whatever message the presenter passes for the saveLog request.
     */
    override fun saveLogResult(msg: String) {
        ToastUtil.showToast(msg)
    }

    /**
     * A null status means no deletion request exists, so the apply page opens. Status 2 opens the
     * result page with false and the server's remark. Any other value, for example 1, opens it
     * with true and an empty remark.
     */
    override fun onGetAccountDeleteInfoSuccess(accountDeleteInfo: AccountDeleteInfo) {
        if (accountDeleteInfo.status == null) {
            ApplyDeleteAccountActivity.gotoPage(this)
        } else {
            if (accountDeleteInfo.status == 2) {
                ApplyDeleteAccountResultActivity.gotoPage(this, false, accountDeleteInfo.remark)
            } else {
                ApplyDeleteAccountResultActivity.gotoPage(this, true, "")
            }
        }
    }
}
