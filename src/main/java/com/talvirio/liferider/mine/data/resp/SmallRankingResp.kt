/*
 * Ranking entry with rider id and medal defaulting to zero, nullable head and name.
 */
package com.talvirio.liferider.mine.data.resp

class SmallRankingResp(
    var riderId: Int = 0,
    var medal: Int = 0,
    var riderHead: String? = null,
    var riderName: String? = null
)
