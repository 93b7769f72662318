/*
 * Carries two interval settings as strings, which need parsing before any numeric use.
 */
package com.talvirio.liferider.mine.data.bean

data class TraceConfigResp(
    val locationInterval: String,
    val locationUploadInterval: String
)
