package com.talvirio.liferider.mine.event

/**
 *  跑腿刷新事件
 */
class ErrandsOrderRefreshEvent
