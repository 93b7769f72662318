package com.talvirio.liferider.chat.data.req

/**
 * Constructor values seed mutable properties; userId and sceneType may stay null, but both chat
 * user names are required.
 */
class GetChattingInfoReq(
    userId: Int? = null,
    sceneType: Int? = null,
    jiFromUserName: String,
    jiToUserName: String
) {
    /**
     * 用户id
     */
    var userId: Int? = userId

    /**
     * 场景类型
        1. 客户点击商家---骑手
        2. 商家点击骑手---客户
        3. 骑手点击商家---客户
        4. 客户点击骑手---商家
    无此需求-->5. 商家点击客户---配送员
    无此需求-->6. 骑手点击客户---商家
     */
    var sceneType: Int? = sceneType

    /**
     * 聊天会话用户
     */
    var jiFromUserName: String = jiFromUserName

    /**
     * 聊天会话用户
     */
    var jiToUserName: String = jiToUserName
}
