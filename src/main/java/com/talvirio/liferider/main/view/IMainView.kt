/*
 * Declares the callbacks through which the main screen's presenter hands back the push-service
 * account, reassignment notices and results, and the three mutually distinct update-check
 * outcomes.
 */
package com.talvirio.liferider.main.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.main.resp.ChangeOrderNotifyResp
import com.talvirio.liferider.main.resp.GetJiGuangAccountResp

interface IMainView : BaseView {
    // 获取极光账户
    fun getJiGuangAccount(t: GetJiGuangAccountResp?)
    // 改派订单通知
    fun changeOrderNotify(t: ChangeOrderNotifyResp?)
    // 改派订单处理结果
    fun changeOrderHandleResult(changeOrderType: Int, sourceRiderName: String?)
    //是否需要强制升级
    fun needForceUpdate(url: String?)
    //是否需要升级
    fun needUpdate(url: String?)
    //不需要升级
    fun dontNeedUpdate()
}
