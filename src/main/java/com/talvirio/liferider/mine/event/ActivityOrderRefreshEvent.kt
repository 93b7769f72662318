package com.talvirio.liferider.mine.event

/**
 *  活动订单刷新事件
 */
class ActivityOrderRefreshEvent
