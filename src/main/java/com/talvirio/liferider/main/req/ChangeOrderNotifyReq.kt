/*
 * Immutable request holder carrying only the rider id, compared by value.
 */
package com.talvirio.liferider.main.req

data class ChangeOrderNotifyReq(val riderId: Int)
