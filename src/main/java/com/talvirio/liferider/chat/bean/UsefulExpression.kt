/*
 * One saved phrase; its drag flag picks which icons its list row shows.
 */
package com.talvirio.liferider.chat.bean

data class UsefulExpression(
    var content:String = "",
    var id:Int?=null,
    //是否可以拖拽
    var isDraggable:Boolean = false
)
