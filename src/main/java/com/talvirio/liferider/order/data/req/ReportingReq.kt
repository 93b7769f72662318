package com.talvirio.liferider.order.data.req

/**
 * Body of order/insertReportToTimeoutOrder: an overtime report with text, photos and a voice note.
 */
class ReportingReq {
    var reportDetail: String? = null
    var orderId: String = ""
    var content: String = ""
    var orderType: Int = 0
    var voicemail: String = ""
    var picUrlList: ArrayList<String> = ArrayList()
    var voicemailDuration: Int = 0
}
