/*
 * Paging request for the announcement list: page 1, ten items, default region.
 */
package com.talvirio.liferider.announces.data.req

data class PlatformAnnounceListReq(
    var pageNo: Int = 1,
    var pageSize: Int = 10,
    var regionId: String = "5220301"
)
