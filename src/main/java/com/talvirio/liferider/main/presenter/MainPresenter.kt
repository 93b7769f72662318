package com.talvirio.liferider.main.presenter

import android.os.Build
import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.NetworkUtils
import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.EmptyUtils
import com.talvirio.liferider.main.req.ChangeOrderHandleResultReq
import com.talvirio.liferider.main.req.ChangeOrderNotifyReq
import com.talvirio.liferider.main.req.RiderExceptionLogReq
import com.talvirio.liferider.main.resp.ChangeOrderNotifyResp
import com.talvirio.liferider.main.resp.GetJiGuangAccountResp
import com.talvirio.liferider.main.view.IMainView
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.CheckVersionReq
import com.talvirio.liferider.mine.data.req.PhoneInfoReq
import com.talvirio.liferider.mine.data.resp.CheckVersionResp
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * 主页的逻辑控制类
 */
class MainPresenter : BasePresenter<IMainView>() {
    /**
     * Time of the last exception report in ms; 0 lets the first call through.
     */
    private var lastLogTime: Long = 0

    /**
     * Built on first use, so context is only read once a request is made.
     */
    private val bizDataRepository: BizDataRepository by lazy {
        BizDataRepository.getInstance(context)
    }

    /***
     * 收集手机信息(含网络类型)并上传
     */
    fun collectPhoneInfo() {
        val phoneReq = PhoneInfoReq()
        phoneReq.networkType = getNetWorkType()

        // relationId is not set here, so it comes from PhoneInfoReq itself; when it is empty
        // nothing is uploaded.
        if (EmptyUtils.isEmpty(phoneReq.relationId)) {
            return
        }

        bizDataRepository.collectPhoneInfo(phoneReq)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(checkVersionResp: Any) {
                        Log.e("信息手机", "上传成功")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Log.e("信息手机", e.message + "")
                    }
                })

    }

    /**
     * 获取网络类型
     */
    fun getNetWorkType(): String {
        // Any type not matched below falls through to "Unknown(...)" holding the enum's name.
        val type = NetworkUtils.getNetworkType()
        when (type) {
            NetworkUtils.NetworkType.NETWORK_ETHERNET -> return "ETHERNET"
            NetworkUtils.NetworkType.NETWORK_WIFI -> return "WiFi"
            NetworkUtils.NetworkType.NETWORK_4G -> return "4G"
            NetworkUtils.NetworkType.NETWORK_3G -> return "3G"
            NetworkUtils.NetworkType.NETWORK_2G -> return "2G"
            NetworkUtils.NetworkType.NETWORK_NO -> return "NO"
            else -> {}
        }
        return "Unknown($type)"
    }


    fun checkVersion() {
        val versionReq = CheckVersionReq()
        versionReq.lastVer = UserInfoUtils.getVersionName(context)

        bizDataRepository.checkAppVersion(versionReq)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<CheckVersionResp>(view) {
                    override fun onNext(checkVersionResp: CheckVersionResp) {
                        dealVersionCheck(checkVersionResp)
                    }
                })
    }

    private fun dealVersionCheck(checkVersionResp: CheckVersionResp) {
        // Only an explicit isNew of 0 means up to date; null goes on to the url check.
        if (checkVersionResp.isNew != null && checkVersionResp.isNew == 0) {
            //不需要更新
            view.dontNeedUpdate()
            return
        }

        // With no url, no view callback runs at all, whatever isNew or isUpdate say. "1" forces
        // the update; any other value offers an optional one.
        if (!TextUtils.isEmpty(checkVersionResp.url)) {
            if (checkVersionResp.isUpdate.equals("1")) {
                view.needForceUpdate(checkVersionResp.url)
            } else {
                view.needUpdate(checkVersionResp.url)
            }
        }
    }

    override fun init() {

    }

    /**
     * 改单通知
     */
    fun changeOrderNotify() {
        // Skipped entirely when no user id is stored.
        UserInfoUtils.getUserId()?.let {
            val req = ChangeOrderNotifyReq(it)
            bizDataRepository.changeOrderNotify(req)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(object : HttpResultObserver<ChangeOrderNotifyResp>(view) {
                        override fun onNext(t: ChangeOrderNotifyResp) {
                            view.changeOrderNotify(t)
                        }
                    })
        }
    }


    /**
     * 获取骑手的极光账号
     */
    fun getJiGuangAccount() {
        UserInfoUtils.getUserId()?.let {
            // Reuses ChangeOrderNotifyReq as the request body, so only the user id is sent.
            val req = ChangeOrderNotifyReq(it)
            bizDataRepository.getJiGuangAccount(req)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(object : HttpResultObserver<GetJiGuangAccountResp>(view) {
                        override fun onNext(t: GetJiGuangAccountResp) {
                            view.getJiGuangAccount(t)
                        }
                    })
        }
    }


    /**
     * 改单处理结果上报接口
     */
    fun changeOrderHandleResult(changeOrderId: Int, changeOrderType: Int, orderId: String, regionId: Int, riderId: Int, sourceRiderName: String) {
        // sourceRiderName is not sent; it is only handed back to the view on success.
        val req = ChangeOrderHandleResultReq(changeOrderId, changeOrderType, orderId, regionId, riderId)
        bizDataRepository.changeOrderHandleResult(req)
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    override fun onNext(t: Any) {
                        view.changeOrderHandleResult(changeOrderType, sourceRiderName)
                    }
                })
    }

    /**
     * 上报错误
     */
    fun logRiderException() {
        // Throttle: at most one report per 5 minutes (5 * 60 * 1000 = 300000 ms).
        if (System.currentTimeMillis() - lastLogTime < 5 * 60 * 1000) {
            return
        }

        // getUserId()!! throws when no user id is stored, before any request is made or
        // lastLogTime changes.
        bizDataRepository.logRiderException(RiderExceptionLogReq(UserInfoUtils.getUserId()!!, type = 0, modelVersion = Build.MODEL, systemVersion = "Android_" + Build.VERSION.RELEASE))
                .compose(RxUtil.applySchedulers())
                .subscribe(object : HttpResultObserver<Any>(view) {
                    // Does not call super, so failures end here without reaching the base handler.
                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(t: Any) {

                    }
                })

        // Stamped when the request is started, not on success, so a failed report still blocks the
        // next one for 5 minutes.
        lastLogTime = System.currentTimeMillis()
    }
}
