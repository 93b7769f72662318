/*
 * Callbacks through which the chat presenter hands ChatActivity the other side's info, the chat
 * info with its quick replies, and the order info.
 */
package com.talvirio.liferider.chat.view

import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.chat.data.resp.GetChattingInfoResp
import com.talvirio.liferider.chat.data.resp.GetChattingObjectInfoResp
import com.talvirio.liferider.chat.data.resp.GetOrderInfoResp

/**
 * 聊天页
 */
interface ChatView : BaseView {
    fun getChattingObjectInfo(t: GetChattingObjectInfoResp)

    fun getChattingInfo(t: GetChattingInfoResp)

    fun getOrderInfo(t: GetOrderInfoResp)
}
