package com.talvirio.liferider.mine.event

/**
 *  活动跑腿刷新事件
 */
class ActivityErrandsOrderRefreshEvent
