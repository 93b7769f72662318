package com.talvirio.liferider.mine.data.resp

import com.talvirio.liferider.mine.data.bean.RiderReportOrderBean

/**
 *   配送中改单详情
 */
data class DetailOrderResp(
    var currentTime: Long? = null,//服务器时间 毫秒
    val dishList: MutableList<Dish>? = null,
    val sellInfo: SellInfo? = null,
    val shopOrder: ShopOrder? = null,
    val riderReportOrder: RiderReportOrderBean? = null,
    val hasChangOrder: Long = -1,//是否已申请改单 -1：未改单 其它:申请改单时间戳，毫秒
    val changeOrderTotal: Int = 0,// 总改单次数
    val currentChangeOrderCount: Int = 0,//当前改单次数>=0
    val currentChangeOrderPlatformCount: Int = 0,//当前平台介入改单次数>=0
    val changeOrderPlatformTotal: Int = 0,//平台介入改单总共次数>=0
    val changeOrderPlatformTimeOuted: Int = -1,//平台介入改单是否超时 -1 否 0已超时
    val riderHelpOrder: RiderHelpOrder? = null,
    val riderHelpRefundFlag: Int? = null,//跑男费是否可以退回到配送费 0不可以 1可以
    val isPrivacyPhone: Int = 0,//是否虚拟号   0：不是 1：是
    val userVirtualPhone: String = "",//虚拟电话
    val orderFinishedExpireTime: Int = 0,//确认收货是否开始配送的当前时间（超时需要拍照） 1为否，0为是
    val transferState: Int = -1,//转单是否开放，0开放、1暂停、2关闭
    val waitTime: Long = 0,
    var userJiUserName: String = "",//达达号名称
    val dropbyOrder: DropbyOrder? = null
)
