/*
 * Groups one rider's identity, contact, avatar, region, work status, acceptance range and order
 * counts as immutable data-class fields.
 */
package com.talvirio.liferider.mine.data.resp

data class MyTransferOrderResp(val acceptanceRange: Int, val fullOrder: Int,
                               val orderCount: Int, val regionId: Int,
                               val riderHead: String, val riderId: Int,
                               val riderName: String, val riderPhone: String,
                               val workStatus: Int)
