package com.talvirio.liferider.chat.dialog

/**
 * 对话框按钮的回调
 */
interface OnItemCancelClickListener {
    /**
     * 点击取消按钮的回调事件
     */
    fun onCancelClick()
}
