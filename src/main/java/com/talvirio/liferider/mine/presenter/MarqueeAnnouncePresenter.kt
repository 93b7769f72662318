/*
 * Fetches the platform announcements for the user's region and turns them into one marquee string
 * for the view. One request object is created lazily and reused, and its regionId is refreshed on
 * every call. The network call and the string building run on the io scheduler, and the result is
 * delivered on the main thread to a single shared observer. An empty result does not reach the
 * view.
 */
package com.talvirio.liferider.mine.presenter

import android.text.TextUtils
import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.announces.data.req.PlatformAnnounceMarqueeReq
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.view.IMarqueeAnnounce
import com.talvirio.liferider.net.datasource.impl.PlatformAnnounceRepository
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MarqueeAnnouncePresenter : BasePresenter<IMarqueeAnnounce>() {



    private val mApi by lazy {
        PlatformAnnounceRepository.getInstance(context)
    }


    /**
     * The same request instance is used for every fetch, so only the fields set in getMarqueeList
     * change between calls.
     */
    private val mDetailReq by lazy {
        PlatformAnnounceMarqueeReq()
    }

    override fun init() {

    }

    fun getMarqueeList(){
        // The region is read again on each call, so a region change is picked up on the next
        // fetch.
        mDetailReq.regionId = UserInfoUtils.getRegionId()
        mApi.getPlatformAnnounceMarqueeList(mDetailReq)
                .subscribeOn(Schedulers.io())
                .map{
                    // Joins the announcement abstracts into one numbered marquee line
                    val builder = StringBuilder()
                    it.forEachIndexed{i,announce->
                        val e = announce.noticeAbstract
                        builder.run {
                            // The zero-based index is shifted to start numbering at 1. For
                            // example, abstracts A and B give "1、A" and then "2、B", each followed
                            // by the gap.
                            append(i+1)
                            append("\u3001")
                            append(e)
                            // Together with the next line this appends six ideographic spaces
                            // after every item, including the last one.
                            append("\u3000\u3000\u3000")
                            append("\u3000\u3000\u3000")

                        }
                    }
                    builder.toString()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mObserver)
    }

    /**
     * One observer is shared by all fetches. onSubscribe ignores the Disposable, so the
     * subscription is not kept.
     */
    private val mObserver by lazy {
        object  : Observer<String> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: String) {
                // An empty announcement list produces an empty string, which is dropped here;
                // neither callback reaches the view.
                if (!TextUtils.isEmpty(t) && view != null) {
                    view.onFetchMarqueeListSuccess(t)
                }
            }

            override fun onError(e: Throwable) {
                // The exception message is passed on, or a fixed fallback text when the message is
                // null.
                view?.onFetchMarqueeListFailed(e.message?:"网络错误")
            }

        }
    }


}
