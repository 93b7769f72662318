/*
 * Drives the rider settings screen: logout, the app update check, object-storage credentials, log
 * upload and account-deletion details. Each public method sends one request through the lazily
 * created bizDataRepository on the RxUtil schedulers. Results go to the IUserSetting view, except
 * getOssToken, which writes into AppState. Loading indicators are handled unevenly.
 * getAccountDeleteInfo shows loading itself but hides it only on success. saveLog hides loading in
 * both outcomes but never shows it, so the caller has to show it first.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.LogUtil
import com.talvirio.liferider.data.AppState
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.AccountDeleteInfoReq
import com.talvirio.liferider.mine.data.req.CheckVersionReq
import com.talvirio.liferider.mine.data.req.RiderInfoReq
import com.talvirio.liferider.mine.data.req.SaveLogReq
import com.talvirio.liferider.mine.data.resp.AccountDeleteInfo
import com.talvirio.liferider.mine.data.resp.CheckVersionResp
import com.talvirio.liferider.mine.view.IUserSetting
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.register.data.SecurityTokenResp
import com.talvirio.liferider.utils.RxUtil

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class UserSettingPresenter : BasePresenter<IUserSetting>() {
    /**
     * Built on first use from the presenter's context and shared by every request here.
     */
    private val bizDataRepository: BizDataRepository by lazy {
        BizDataRepository.getInstance(context)
    }

    fun logout() {
        val riderInfoReq = RiderInfoReq(UserInfoUtils.getUserId())
        bizDataRepository.logout(riderInfoReq)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    LogUtil.e("logout:$t")
                    // logoutSuccess is delivered only while isAttach() is true, so a response that
                    // arrives after the view has detached is dropped after logging.
                    if (isAttach()) {
                        view.logoutSuccess()
                    }

                }
            })

    }

    /**
     * 检查APP更新信息
     */
    fun checkVersion() {
        val checkVersionReq = CheckVersionReq()
        // The installed app's version name, read through the presenter's context, is what the
        // server compares against.
        checkVersionReq.lastVer = UserInfoUtils.getVersionName(context)
        bizDataRepository.checkAppVersion(checkVersionReq)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<CheckVersionResp>(view) {
                override fun onNext(t: CheckVersionResp) {
                    LogUtil.e("checkVersion:$t")
                    dealVersionCheck(t)
                }
            })
    }

    /**
     * isNew is compared as an Int and isUpdate as a String. For example, isNew 0 calls
     * dontNeedUpdate. isNew 1 with isUpdate "1" calls needForceUpdate(url). isNew 1 with isUpdate
     * "0" calls needUpdate(url). Any non-zero isNew counts as an available update, and any
     * isUpdate other than exactly "1" counts as an optional one.
     */
    private fun dealVersionCheck(checkResp: CheckVersionResp) {
        if (checkResp.isNew == 0) {
            view.dontNeedUpdate()
        } else {
            if (checkResp.isUpdate == "1") {
                view.needForceUpdate(checkResp.url)
            } else {
                view.needUpdate(checkResp.url)
            }
        }
    }

    /**
     * Performs the same request and the same AppState writes as getOssToken in UserInfoPresenter,
     * so both screens update the same shared fields.
     */
    fun getOssToken() {
        val json = JSONObject().toString()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        bizDataRepository.getOssToken(body)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<SecurityTokenResp>(view) {
                    override fun onNext(securityTokenResp: SecurityTokenResp) {
                        // As elsewhere, the fields are stored only when info equals 100, and a
                        // null obj writes null into each field.
                        if (securityTokenResp.info == 100) {
                            AppState.getInstance().setAliyunEndPoint(securityTokenResp.obj?.aliyunEndPoint)
                            AppState.getInstance().setAccessKeySecret(securityTokenResp.obj?.accessKeySecret)
                            AppState.getInstance().setAccessKeyId(securityTokenResp.obj?.accessKeyId)
                            AppState.getInstance().setAliYunBucket(securityTokenResp.obj?.bucketName)
                            AppState.getInstance().setSecurityToken(securityTokenResp.obj?.securityToken)
                            AppState.getInstance().setAliyunDomain(securityTokenResp.obj?.aliyunDomain)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The standard observer error handling runs first, and only then is the
                        // error logged.
                        super.onError(e)
                        LogUtil.d(e.toString())
                    }
                })
    }

    fun saveLog(req: SaveLogReq) {
        bizDataRepository.saveLog(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(t: Any) {
                    // Loading is hidden on both outcomes, and the view receives a fixed status
                    // text to display in place of any server message.
                    view.hideLoading()
                    view.saveLogResult("上传成功")
                }

                // super.onError is not called, so the observer's default error handling is
                // replaced entirely by the failure text.
                override fun onError(e: Throwable) {
                    view.hideLoading()
                    view.saveLogResult("上传失败")
                }
            })
    }

    fun getAccountDeleteInfo(req: AccountDeleteInfoReq) {
        // Loading is shown before the request starts, but it is hidden here only on success; the
        // failure path is left to HttpResultObserver.
        view.showLoading()
        bizDataRepository.getAccountDeleteInfo(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<AccountDeleteInfo>(view) {
                    override fun onNext(t: AccountDeleteInfo) {
                        view.hideLoading()
                        view.onGetAccountDeleteInfoSuccess(t)
                    }
                })
    }


    override fun init() {

    }
}
