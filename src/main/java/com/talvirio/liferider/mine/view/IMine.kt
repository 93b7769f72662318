/*
 * Callbacks for a rider profile view: navigate with account info or report a failure message, show
 * nullable profile and statistics values, and handle a location upload status.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.mine.data.bean.RiderAccountInfo

interface IMine : BaseView {
    fun jumpUserInfo(accountInfo: RiderAccountInfo)
    fun jumpFailed(msg: String)
    fun showRiderName(riderName: String?)
    fun showRiderImage(riderHead: String?)
    fun showWorkStatus(status: String?)
    fun showTimelyRate(timelyRate: Double?)
    fun showPraiseRate(riderPraiseRate: Double?)
    fun showOrderTotal(ordertotal: Int?)
    fun showOrderCount(orderCount: Int?)
    /**
     * The status here is a plain Int, while showWorkStatus takes a nullable String.
     */
    fun handlerUploadLocation(status: Int)
}
