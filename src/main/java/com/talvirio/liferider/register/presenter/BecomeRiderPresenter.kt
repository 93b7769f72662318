/*
 * Presenter that submits a rider application and fetches the city list through the shared
 * BizDataRepository, then reports results to an IBecomeRiderView. init must run before either
 * request, because until then the repository is null and the safe calls skip the request without
 * any callback. Both requests run on RxUtil's schedulers and answer through HttpResultObserver
 * callbacks, which get the view for their own handling.
 */
package com.talvirio.liferider.register.presenter

import com.talrera.base.app.library.BasePresenter
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.LogUtil
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.register.data.AdCodeBean
import com.talvirio.liferider.register.data.req.BecomeRiderReq
import com.talvirio.liferider.register.data.req.Emptyreq
import com.talvirio.liferider.register.view.IBecomeRiderView
import com.talvirio.liferider.utils.RxUtil

class BecomeRiderPresenter() : BasePresenter<IBecomeRiderView>() {

    private var mBizDataRepository: BizDataRepository? = null


    override fun init() {
        mBizDataRepository = BizDataRepository.getInstance(context)

    }

    /**
     * 上传骑手信息
     */

    fun toUploadRiderInfo(becomeRiderReq: BecomeRiderReq) {
        mBizDataRepository?.toUploadRiderInfo(becomeRiderReq)
            ?.compose(RxUtil.applySchedulers())
            ?.subscribe(object : HttpResultObserver<Any>(view) {
                override fun onNext(obj: Any) {
                    // If the view is empty, this returns early and the success callback is
                    // skipped; getAdcodeList's onNext makes no such check.
                    if (EmptyUtils.isEmpty(view)) return
                    view.commitRiderInfoSuccess()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.d(e.toString())
                }
            })
    }

    /**
     * 获取城市列表
     */
    fun getAdcodeList(emptyReq: Emptyreq) {
        mBizDataRepository?.getAdcodeList(emptyReq)?.compose(RxUtil.applySchedulers())
            ?.subscribe(object : HttpResultObserver<List<AdCodeBean>>(view) {
                override fun onNext(t: List<AdCodeBean>) {
                    view.getAdcodeListCallBack(t)
                }

            })

    }
}
