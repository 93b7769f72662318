package com.talvirio.liferider.main.event

/**
 * 刷新订单进度
 */
class RefreshOrderProgressEvent () {
}
