/*
 * Pairs a nullable rider id with a nullable riderHead string, both null by default.
 */
package com.talvirio.liferider.mine.data.req

data class RiderUploadHeadReq (
    var riderId: Int? = null,
    var riderHead: String? = null
)
