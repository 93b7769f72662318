/*
 * Response record of content, ids, times, type codes and sort; every field has a default, so it
 * can be built with no arguments.
 */
package com.talvirio.liferider.chat.data.resp

data class UsefulExpression(
    var content: String = "",
    var createTime: Long = 0,
    var id: Int = 0,
    var identityType: Int = 0,
    var isDelete: Int = 0,
    var sceneType: Int = 0,
    var sort: Int = 0,
    var sourceType: Int = 0,
    var updateTime: Any? = null,
    var userId: Int = 0
)
