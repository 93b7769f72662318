/*
 * Loads paged platform announcements for the user's region and hands them to the list view,
 * separating a refresh from an appended page. refresh cancels the in-flight request and resets
 * paging to the first page, while loadMore asks for whatever page the shared request object holds;
 * the single observer advances the page after each non-empty result.
 */
package com.talvirio.liferider.announces.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.announces.data.req.PlatformAnnounceListReq
import com.talvirio.liferider.announces.data.resp.PlatformAnnounceResp
import com.talvirio.liferider.announces.view.IAnnounceList
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.net.datasource.impl.PlatformAnnounceRepository
import com.talvirio.liferider.utils.RxUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AnnounceListPresenter : BasePresenter<IAnnounceList>() {
    private val mApi by lazy {
        PlatformAnnounceRepository.getInstance(context)
    }
    private val mListReq by lazy {
        PlatformAnnounceListReq()
    }
    private var mDisposable: Disposable? = null
    private val mObserver by lazy {
        object : Observer<PlatformAnnounceResp> {
            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onNext(t: PlatformAnnounceResp) {
                if (view != null) {
                    val data = t.data ?: ArrayList()
                    // The page number still holds the value just requested, because it is
                    // incremented only after delivery; for example, page 1 goes to
                    // onRefreshSuccess and then becomes 2 if items came back.
                    if (mListReq.pageNo != 1) {
                        view.onAddMoreSuccess(data)
                    } else {
                        view.onRefreshSuccess(data)
                    }
                    // move to the next page only when this one returned items
                    if (data.isNotEmpty()) {
                        mListReq.pageNo++
                    }
                }
            }

            override fun onError(e: Throwable) {
                if (view != null) {
                    view.onFetchAnnounceListFailed(e.message ?: "网络错误")
                }
            }

            override fun onComplete() {
            }
        }
    }

    override fun init() {
    }

    fun refresh() {
        mDisposable?.dispose()
        mListReq.pageNo = 1
        requestInternal()
    }

    fun loadMore() {
        requestInternal()
    }

    /**
     * Stays true until a non-empty page arrives, since pageNo moves past 1 only then.
     */
    fun isRefresh(): Boolean {
        return mListReq.pageNo == 1
    }

    private fun requestInternal() {
        mListReq.regionId = UserInfoUtils.getRegionId() ?: ""
        mApi.getPlatformAnnouncementList(mListReq)
            .compose(RxUtil.applySchedulers())
            .subscribe(mObserver)
    }
}
