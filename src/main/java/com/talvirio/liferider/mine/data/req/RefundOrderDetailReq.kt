/*
 * Wraps one nullable order number string with no default, so every caller must pass it, even as
 * null.
 */
package com.talvirio.liferider.mine.data.req

data class RefundOrderDetailReq (
    var orderNo: String?
    )
