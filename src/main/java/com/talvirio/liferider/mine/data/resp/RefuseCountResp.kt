/*
 * Response holding a refuse count and a nullable list of rider info.
 */
package com.talvirio.liferider.mine.data.resp

import com.talvirio.liferider.mine.data.bean.RiderInfoBean

class RefuseCountResp {
    var riderInfo: List<RiderInfoBean>? = null
    var refuseCount = 0
}
