package com.talvirio.liferider.mine.data.bean

/**
<<auditStatus>> integer($int32)
审核状态 required
<<content>> string
举报内容 required
<<picUrl>> string
图片路径 required
<<reason>> string
理由 required
<<reportDetail>> string
举报原因 required
<<voicemail>> string
录音路径 required
<<voicemailDuration>> string
录音时长 required
 */

data class RiderReportOrderBean(
    val content:String,
    val picUrl: String,
    val voicemail :String,
    val voicemailDuration: String,
    val overtimeTypeList: List<String>,
    val reason: String,
    val auditStatus: Int,
    val reportDetail: String
)
