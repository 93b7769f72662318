/*
 * Pairs a nullable Dishe list with a nullable RefundDetail, both defaulting to null.
 */
package com.talvirio.liferider.mine.data.req

data class RefundOrderDetailItemResp (
    var dishes: List<Dishe>? = null,
    var refundDetail: RefundDetail? = null

)
