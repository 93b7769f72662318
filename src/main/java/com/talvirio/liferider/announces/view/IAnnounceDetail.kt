package com.talvirio.liferider.announces.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean

/**
 * 公告详情
 */
interface IAnnounceDetail : BaseView {

    /**
     * 请求数据成功
     */
    fun onFetchDetailSuccess(data: PlatformAnnounceBean)

    /**
     * 请求数据失败
     */
    fun onFetchDetailFailed(reason: String)

    /**
     * 正在请求中
     */
    fun onFetchLoading()
}
