/*
 * Work status update, where status is nullable and riderId is required.
 */
package com.talvirio.liferider.mine.data.req

data class WorkStatusReq(
    var status: String?,
    var riderId: Int
)
