package com.talvirio.liferider.main.resp

/**
 * An order another rider offers to this one. changeOrderId, orderId and regionId go back in
 * MainPresenter.changeOrderHandleResult.
 */
class SourceRiderOrderChangeInfo(
    var changeOrderId: Int = 0,
    var orderId: String = "",
    var regionId: Int = 0,
    var sourceRiderName: String = "",
    var sellName: String = "",
    var sendAddress: String = "",
    var expectedDeliveryTime: Long = 0
)
