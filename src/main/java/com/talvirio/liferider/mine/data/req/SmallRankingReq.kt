/*
 * Paged ranking query whose region defaults to the stored user region.
 */
package com.talvirio.liferider.mine.data.req

import android.text.TextUtils
import com.talvirio.liferider.mine.data.UserInfoUtils

/**
 * A null or empty stored region falls back to an empty string.
 */
data class SmallRankingReq(
    var type: String?,
    var pageSize: String?,
    var pageNow: Int,
    var orderType: Int,
    var regionId: String = if (TextUtils.isEmpty(UserInfoUtils.regionId)) "" else UserInfoUtils.regionId!!
)
