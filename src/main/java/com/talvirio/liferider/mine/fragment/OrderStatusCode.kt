package com.talvirio.liferider.mine.fragment

import com.talvirio.liferider.mine.adapter.TakeoutInProgressOrderAdapter

/**
 * The status-button types that TakeoutInProgressOrderAdapter hands to onStatusBtnClick;
 * 3 and 4 (transfer pending) have no action. That adapter produces neither BY_BOSS type.
 */
object OrderStatusCode {
    /** 确认到店 */
    const val CATCH_FOOD = TakeoutInProgressOrderAdapter.STATUS_BTN_ID_0
    /** 确认取餐 */
    const val SURE_ORER = TakeoutInProgressOrderAdapter.STATUS_BTN_ID_1
    /** 确认送达 */
    const val SEND_FOOD = TakeoutInProgressOrderAdapter.STATUS_BTN_ID_2
    /** 开始配送 (sell riders) */
    const val CONFIRM = TakeoutInProgressOrderAdapter.STATUS_BTN_ID_5
    /** 订单已取消，点击确认 */
    const val CONFIRM_ORDER = TakeoutInProgressOrderAdapter.STATUS_BTN_ID_6
    const val CONFIRM_BY_BOSS = 7
    const val CONFIRM_ORDER_BY_BOSS = 8
}
