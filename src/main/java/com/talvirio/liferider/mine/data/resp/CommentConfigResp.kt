/*
 * Pairs two interval settings, both kept as required non-null strings.
 */
package com.talvirio.liferider.mine.data.resp

data class CommentConfigResp(
    val locationInterval: String,
    val locationUploadInterval: String
)
