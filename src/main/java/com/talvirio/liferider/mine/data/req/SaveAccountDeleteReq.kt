/*
 * Holds a required integer account id and a required code string.
 */
package com.talvirio.liferider.mine.data.req

data class SaveAccountDeleteReq(
    val accountId: Int,
    val code: String,
)
