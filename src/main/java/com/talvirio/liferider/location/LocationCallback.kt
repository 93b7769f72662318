/*
 * Defines a single-method callback that receives a possibly null BDLocation.
 */
package com.talvirio.liferider.location

import com.baidu.location.BDLocation

interface LocationCallback {
    fun callback(location: BDLocation?)
}
