/*
 * Holds rider id, page number and page size, all nullable and null by default.
 */
package com.talvirio.liferider.mine.data.req

data class RiderPageReq (
    var riderId: Int? = null,
    var pageNow: Int? = null,
    var pageSize: Int? = null
)
