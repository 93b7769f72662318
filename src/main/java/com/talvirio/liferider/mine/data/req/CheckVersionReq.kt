/*
 * This is not a data class, so two instances with equal fields are still unequal.
 */
package com.talvirio.liferider.mine.data.req

class CheckVersionReq(var appName: String? = "生活Plus-骑手", var platform: Int = 0, var lastVer: String? = null)
