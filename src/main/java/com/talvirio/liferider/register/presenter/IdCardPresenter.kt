/*
 * Presenter that requests a security token for an IdCardView through getOssToken. The repository
 * is set in init, so getOssToken does nothing before init runs. The request is run on RxUtil's
 * schedulers. On success the SecurityTokenResp goes to view.getTokenSuccess; on failure
 * HttpResultObserver handles the error first and then it is logged.
 */
package com.talvirio.liferider.register.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.LogUtil
import com.talvirio.liferider.net.datasource.BizDataSource
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.register.data.SecurityTokenResp
import com.talvirio.liferider.register.view.IdCardView
import com.talvirio.liferider.utils.RxUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class IdCardPresenter<T> : BasePresenter<IdCardView>() {

    private var bizDataRepository: BizDataSource? = null
    override fun init() {
        bizDataRepository = BizDataRepository.getInstance(context)
    }


    fun getOssToken() {
        // The body is an empty JSON object, so the token request carries no fields.
        val body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject().toString())

        bizDataRepository?.getOssToken(body)?.compose(RxUtil.applySchedulers())
            ?.subscribe(object : HttpResultObserver<SecurityTokenResp>(view) {
                override fun onNext(t: SecurityTokenResp) {
                    view.getTokenSuccess(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.d(e.toString())
                }
            })

    }

}
