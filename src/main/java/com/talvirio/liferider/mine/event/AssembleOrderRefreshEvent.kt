package com.talvirio.liferider.mine.event

/**
 *  拼单刷新事件
 */
class AssembleOrderRefreshEvent
