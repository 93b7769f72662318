package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.SmallRankingResp

interface SmallRankingView : BaseView {
    /**
     * getChoiceType lets callers read the view's current choice.
     */
    fun getDataSuccess(t: ArrayList<SmallRankingResp>)
    fun getChoiceType(): Int
}
