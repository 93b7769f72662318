package com.talvirio.liferider.mine.event

/**
 *  商城刷新事件
 */
class MallOrderRefreshEvent
