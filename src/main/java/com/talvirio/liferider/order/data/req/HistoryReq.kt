package com.talvirio.liferider.order.data.req

/**
 * Every field is a non-null var, so callers must supply all filters and paging values, and may
 * change them later.
 */
data class HistoryReq(
    /**
     * 结束天
     */
    var dayEndTime: String,

    /**
     * 开始天
     */
    var dayStartTime: String,

    /**
     * 月时间
     */
    var monthTime: String,

    /**
     * 订单状态
     */
    var orderStatus: String,

    /**
     * 订单类型
     */
    var orderType: String,

    /**
     * 分页参数 页码
     */
    var pageNo: Int,

    /**
     * 分页参数 结果数
     */
    var pageSize: Int,

    /**
     * 配送员id
     */
    var riderId: Int,

    /**
     * 查询类型
     */
    var searchType: Int
)
