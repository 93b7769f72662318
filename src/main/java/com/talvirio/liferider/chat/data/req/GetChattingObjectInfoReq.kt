package com.talvirio.liferider.chat.data.req

/**
 * Only regionId has a default, so callers must always supply userId and jiToUserName.
 */
data class GetChattingObjectInfoReq(
    /**当前登录用户id  非必传*/
    var userId: Int,
    /**要获取的用户名称 */
    var jiToUserName: String,
    /**用户区域;   骑手必传*/
    var regionId: Int? = null
)
