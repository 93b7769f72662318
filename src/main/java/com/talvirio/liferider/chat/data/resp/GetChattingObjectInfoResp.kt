/*
 * Real and platform phone numbers of the chat partner, both defaulting to empty strings.
 */
package com.talvirio.liferider.chat.data.resp

data class GetChattingObjectInfoResp(
    /**真实电话号码 */
    var toPhone: String = "",

    /**微聊电话号码 */
    var platformPhone : String = ""
)
