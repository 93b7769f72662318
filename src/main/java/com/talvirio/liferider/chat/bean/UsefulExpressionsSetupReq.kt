/*
 * Request body pairing identity, scene and user integers with a phrase list, which defaults to
 * null.
 */
package com.talvirio.liferider.chat.bean

data class UsefulExpressionsSetupReq(var identityType:Int=0,var sceneType: Int = 0,
var usefulExpressions: List<UsefulExpression>?=null,var userId:Int = 0)
