/*
 * Holds one quick item's id, title, type and two message texts.
 */
package com.talvirio.liferider.chat.data.resp

data class QuickItem(var id: Int, var replyMsg: String, var sendMsg: String, var title: String, var type: Int)
