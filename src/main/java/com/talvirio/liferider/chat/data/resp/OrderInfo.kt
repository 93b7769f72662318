/*
 * Holds one order's details as a mutable data class, from price and times to phone numbers,
 * addresses and a nested AddressNewOrderBean.
 */
package com.talvirio.liferider.chat.data.resp

import com.talvirio.liferider.chat.data.AddressNewOrderBean

/**
 * Only orderStatus has a default, 0; all other fields must be supplied.
 */
data class OrderInfo(
    var actualPrice: Double,
    var dishNum: Int,
    var expectedDeliveryTime: Long,
    var isPrivacyPhone: Int,
    var orderFinishedExpireTime: Int,
    var orderNo: String,
    var orderStatus: Int = 0,
    var riderVirtualPhone: String,
    var sendAddress: String,
    var shopVirtualPhone: String,
    var showDishImage: String,
    var showDishName: String,
    var userVirtualPhone: String,
    var distributionMethod: String, //配送方式
    var changeAddressStatus: Int,
    var newaddressOrder: AddressNewOrderBean,
    var sendPhone: String,
    var sendName: String, //用户名称
    var plateNumber: Int //商家单号
)
