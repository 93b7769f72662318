/*
 * Order request whose region, latitude and longitude defaults are read from RiderApplication each
 * time an instance is built.
 */
package com.talvirio.liferider.mine.data.req

import com.talvirio.liferider.RiderApplication

data class OrderReq(
    var riderId: String? = null,
    var orderId: String? = null,
    var regionId: String? = RiderApplication.adCode,
    var lat: String? = RiderApplication.nowlat.toString(),
    var lng: String? = RiderApplication.nowlog.toString(),
    var overweightType: String = "0",
    var dropbyOrderId :String?=null,
)
