/*
 * Backs the rider profile screen: it fetches object-storage credentials, records a new head image
 * URL for the rider and reads back the current head image. Each method sends one request through
 * bizDataRepository on the RxUtil schedulers and reports through an HttpResultObserver bound to
 * the view. getOssToken sends nothing to the view; it writes the returned fields into the AppState
 * singleton, where other code reads them. uploadUserHead sends only the URL string it is given,
 * not image data.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.LogUtil
import com.talvirio.liferider.data.AppState
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.RiderInfoReq
import com.talvirio.liferider.mine.data.req.RiderUploadHeadReq
import com.talvirio.liferider.mine.data.resp.RiderInfoResp
import com.talvirio.liferider.mine.view.IUserInfo
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.register.data.SecurityTokenResp
import com.talvirio.liferider.utils.RxUtil

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 用户界面数据处理
 *
 */
class UserInfoPresenter : BasePresenter<IUserInfo>() {
    /**
     * Resolved lazily on first use with the presenter's context, and then reused by all three
     * requests.
     */
    private val bizDataRepository: BizDataRepository by lazy {
        BizDataRepository.getInstance(context)
    }

    fun getOssToken() {
        // JSONObject().toString() on an empty object gives "{}", so the request body is an empty
        // JSON object.
        val json = JSONObject().toString()
        // Uses the OkHttp 3 argument order: media type first, then content.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        bizDataRepository.getOssToken(body)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<SecurityTokenResp>(view) {
                override fun onNext(securityTokenResp: SecurityTokenResp) {
                    // The six fields are stored only when info equals 100; any other value leaves
                    // the earlier AppState values as they were.
                    if (securityTokenResp.info == 100) {
                        // Because of the safe call, a response whose obj is null passes null to
                        // each setter and clears the stored values.
                        AppState.getInstance().setAliyunEndPoint(securityTokenResp.obj?.aliyunEndPoint)
                        AppState.getInstance()
                            .setAccessKeySecret(securityTokenResp.obj?.accessKeySecret)
                        AppState.getInstance()
                            .setAccessKeyId(securityTokenResp.obj?.accessKeyId)
                        AppState.getInstance()
                            .setAliYunBucket(securityTokenResp.obj?.bucketName)
                        AppState.getInstance()
                            .setSecurityToken(securityTokenResp.obj?.securityToken)
                        AppState.getInstance()
                            .setAliyunDomain(securityTokenResp.obj?.aliyunDomain)
                    }
                }

                override fun onError(e: Throwable) {
                    // super.onError keeps the observer's standard error handling, and the log line
                    // is added after it.
                    super.onError(e)
                    LogUtil.d(e.toString())
                }
            })
    }

    fun uploadUserHead(headUrl: String) {
        val req = RiderUploadHeadReq()
        req.riderId = UserInfoUtils.getUserId()
        req.riderHead = headUrl
        bizDataRepository.toUploadRiderHead(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<Any>(view) {
                // The response body is ignored; any successful emission counts as a successful
                // upload.
                override fun onNext(t: Any) {
                    view.uploadUserHeadSuccess()
                }
            })

    }

    fun getUserCenter() {
        val req = RiderInfoReq(UserInfoUtils.getUserId())
        bizDataRepository.getUserCenter(req)
            .compose(RxUtil.applySchedulers())
            .subscribe(object : HttpResultObserver<RiderInfoResp>(view) {
                override fun onNext(t: RiderInfoResp) {
                    // If riderAccountInfo is null, the view is called with null rather than being
                    // skipped.
                    view.updateHead(t.riderAccountInfo?.riderHead)
                }
            })
    }

    override fun init() {
    }

}
