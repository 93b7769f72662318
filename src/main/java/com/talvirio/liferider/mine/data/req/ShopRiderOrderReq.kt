/*
 * Paging request keyed by rider id, where every field defaults to null.
 */
package com.talvirio.liferider.mine.data.req

data class ShopRiderOrderReq(
    var riderId: Int? = null,
    var pageNow: Int? = null,
    var pageSize: Int? = null
)
