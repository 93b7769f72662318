/*
 * Fetches one platform announcement by id through the repository and reports loading, success or
 * failure to the attached detail view. getAnnounceDetail reuses one request object and one lazily
 * built observer, so each call overwrites the id and subscribes the same observer again.
 */
package com.talvirio.liferider.announces.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean
import com.talvirio.liferider.announces.data.req.PlatformAnnounceDetailReq
import com.talvirio.liferider.announces.view.IAnnounceDetail
import com.talvirio.liferider.net.datasource.impl.PlatformAnnounceRepository
import com.talvirio.liferider.utils.RxUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AnnounceDetailPresenter : BasePresenter<IAnnounceDetail>() {
    private val mApi by lazy {
        PlatformAnnounceRepository.getInstance(context)
    }
    private val mDetailReq by lazy {
        PlatformAnnounceDetailReq()
    }
    private var mDisposable: Disposable? = null
    private val mObserver by lazy {
        object : Observer<PlatformAnnounceBean> {
            override fun onSubscribe(d: Disposable) {
                // Disposing the previous subscription before storing the new one cancels an
                // earlier fetch still in flight, so a quick second call stops the older result
                // from reaching the view.
                mDisposable?.dispose()
                mDisposable = d
                view.onFetchLoading()
            }

            override fun onNext(t: PlatformAnnounceBean) {
                if (view != null) view.onFetchDetailSuccess(t)
            }

            override fun onError(e: Throwable) {
                if (view != null) view.onFetchDetailFailed(e.message ?: "网络错误")
            }

            override fun onComplete() {
            }
        }
    }

    override fun init() {
    }

    fun getAnnounceDetail(id: Int) {
        mDetailReq.noticeId = id
        mApi.getPlatformAnnouncementDetail(mDetailReq)
            .compose(RxUtil.applySchedulers())
            .subscribe(mObserver)
    }
}
