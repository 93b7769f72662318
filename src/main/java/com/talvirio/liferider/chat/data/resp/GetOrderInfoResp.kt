/*
 * Order chat response; chattingStatus defaults to 1, so chatting counts as disabled unless the
 * server sends 0.
 */
package com.talvirio.liferider.chat.data.resp

import com.talvirio.liferider.chat.data.QuicklyItems

data class GetOrderInfoResp(
    /**订单信息 */
    var orderInfo: OrderInfo? = null
    ,
    /**
     * 快捷语MQTT
     */
    var quickItems: MutableList<QuicklyItems>? = null,

    /**
     * 聊天状态0=正常，1=不能聊了
     */
    var chattingStatus: Int = 1
)
