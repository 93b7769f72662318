/*
 * Order info request for two chat users; only both user names must be given.
 */
package com.talvirio.liferider.chat.data.req

class GetOrderInfoReq(
    /**用户id   登陆用户id*/
    var userId: Int? = null,

    /**订单编号*/
    var orderNo: String? = null,

    /**要获取订单的用户名称:自己 */
    var jiFromUserName: String,

    /**要获取订单的用户名称:对方用户*/
    var jiToUserName: String

    )
