/*
 * Chat info response: scene type and requester identity both default to 0, and the quick-reply
 * list may be null.
 */
package com.talvirio.liferider.chat.data.resp

import com.talvirio.lifeseller.chat.data.resp.ListMyReplyResp

data class GetChattingInfoResp(
    /**
     * 场景类型
     */
    var sceneType: Int = 0,

    /**
     * 申请人身份类型
        1. 客户
        2. 骑手
        3. 骑手配送员
        4. 商家
     */
    var fromIdentityType: Int = 0,


    /**
     * 快捷语列表
     */
    var usefulExpressions: MutableList<ListMyReplyResp>? = null

)
