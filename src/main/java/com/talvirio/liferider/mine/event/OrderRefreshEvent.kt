package com.talvirio.liferider.mine.event

/**
 *  普通订单刷新事件
 */
class OrderRefreshEvent
