/*
 * Carries one page of platform announcements and a total count, both optional in the response.
 */
package com.talvirio.liferider.announces.data.resp

import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean

data class PlatformAnnounceResp(
    val data: List<PlatformAnnounceBean>? = null,
    val total: Int = 0
)
