package com.talvirio.liferider.announces.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean

/**
 * 公告列表
 */
interface IAnnounceList : BaseView {

    /**
     * 刷新成功,加载第一页的数据
     */
    fun onRefreshSuccess(list: List<PlatformAnnounceBean>?)

    /**
     * 加载更多(下一页)的数据
     */
    fun onAddMoreSuccess(list: List<PlatformAnnounceBean>?)

    /**
     * 请求数据失败
     */
    fun onFetchAnnounceListFailed(reason: String)
}
