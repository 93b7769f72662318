/*
 * Callbacks for OvertimeReportingPresenter, one for each of its three requests once that request
 * succeeds.
 */
package com.talvirio.liferider.order.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.register.data.SecurityTokenResp

interface IOvertimeReportingView : BaseView {
    fun getTokenSuccess(t: SecurityTokenResp)
    fun onReportToOrder()
    fun listOvertimeReportType(t: List<String>)
}
