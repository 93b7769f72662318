package com.talvirio.liferider.chat.dialog

/**
 * 对话框列表项的回调
 */
interface OnItemClickListener {
    /**
     * 点击列表项的回调事件
     */
    fun onClick(position: Int)
}
