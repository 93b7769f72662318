/*
 * Fetches the rider medal ranking list for a request supplied by the caller and hands the returned
 * list to SmallRankingView.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.mine.data.req.SmallRankingReq
import com.talvirio.liferider.mine.data.resp.SmallRankingResp
import com.talvirio.liferider.mine.view.SmallRankingView
import com.talvirio.liferider.net.datasource.impl.BizDataRepository
import com.talvirio.liferider.net.httpwidgets.HttpResultObserver
import com.talvirio.liferider.utils.RxUtil

/**
 * The type parameter T is not used in the class body.
 */
class SmallRankingPresenter<T> : BasePresenter<SmallRankingView>() {
    /**
     * Null until init runs; before that, the safe calls in getRankingData make it do nothing.
     */
    var bizDataRepository: BizDataRepository? = null

    override fun init() {
        bizDataRepository = BizDataRepository.getInstance(context)
    }

    fun getRankingData(smallRankingReq: SmallRankingReq) {
        // If the repository or the returned observable is null, the whole chain is skipped and the
        // view gets no callback.
        bizDataRepository?.findRiderMedalRankingList(smallRankingReq)?.compose(RxUtil.applySchedulers())
                ?.subscribe(object : HttpResultObserver<ArrayList<SmallRankingResp>>(view) {
                    override fun onNext(t: ArrayList<SmallRankingResp>) {
                        view.getDataSuccess(t)
                    }
                })
    }
}
