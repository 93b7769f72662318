/*
 * A view contract with one callback that delivers a single TodayOrderResp result object.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.resp.TodayOrderResp

interface IAlreadyComplete : BaseView {
    fun fetchOrderesSuccess(results: TodayOrderResp)
}
