/*
 * Immutable request holder carrying one non-null keyword string, compared by value.
 */
package com.talvirio.liferider.main.req

data class FindRiderReq(val keywords: String)
