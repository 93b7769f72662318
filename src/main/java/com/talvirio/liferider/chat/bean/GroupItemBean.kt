/*
 * Mutable holder for two integers and four strings; the integers default to -1.
 */
package com.talvirio.liferider.chat.bean

class GroupItemBean (
    var a: Int = -1, var b: String = "",
    var c:String = "", var d: Int = -1, var e:String="", var f:String ="")
