/*
 * Mutable quick item with an id, title, type and two message texts.
 */
package com.talvirio.liferider.chat.data

class QuicklyItems(var id:Int=0, var title:String="", var type:Int = 0, var sendMsg:String="",var replyMsg:String="") {
}
