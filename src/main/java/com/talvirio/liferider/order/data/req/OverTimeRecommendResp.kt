/*
 * Holds a name and an integer tag; both have defaults, so it can be built with no arguments.
 */
package com.talvirio.liferider.order.data.req

class OverTimeRecommendResp(
    var name: String = "",

    var tag: Int = 0,//标识颜色
)
