/*
 * Carries the announcement id for a detail request, defaulting to -1.
 */
package com.talvirio.liferider.announces.data.req

data class PlatformAnnounceDetailReq(
    /**公告id*/
    var noticeId:Int = -1
)
