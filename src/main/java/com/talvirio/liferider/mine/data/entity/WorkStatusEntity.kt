/*
 * Mutable holder that pairs an optional name with an integer status, which defaults to 0.
 */
package com.talvirio.liferider.mine.data.entity

data class WorkStatusEntity(var name: String? = null, var status: Int = 0)
