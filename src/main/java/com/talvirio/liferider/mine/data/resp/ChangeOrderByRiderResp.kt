/*
 * Holds nowTime and waitTime; both have defaults, so either may be omitted.
 */
package com.talvirio.liferider.mine.data.resp

data class ChangeOrderByRiderResp(
    val nowTime: Long = 0L,
    val waitTime: String = ""
)
