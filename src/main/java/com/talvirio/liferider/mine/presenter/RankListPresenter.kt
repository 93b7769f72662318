/*
 * Presenter bound to IRankList; its init is empty and it defines no requests.
 */
package com.talvirio.liferider.mine.presenter

import com.talrera.base.app.library.BasePresenter
import com.talvirio.liferider.mine.view.IRankList

/**
 * Describe: 骑手排行榜presenter
 */
class RankListPresenter : BasePresenter<IRankList>() {

    override fun init() {
    }
}
