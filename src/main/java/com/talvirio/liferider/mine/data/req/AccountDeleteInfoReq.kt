/*
 * Immutable data class holding a single integer account id, and equality compares only that id.
 */
package com.talvirio.liferider.mine.data.req

data class AccountDeleteInfoReq(val accountId: Int)
