/*
 * Wraps one nullable integer rider id that has no default value.
 */
package com.talvirio.liferider.mine.data.req

data class RiderInfoReq (
    var riderId: Int?
)
