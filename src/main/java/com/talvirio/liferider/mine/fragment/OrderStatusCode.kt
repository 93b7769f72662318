package com.talvirio.liferider.mine.fragment

/**
 * The status-button types that TakeoutInProgressOrderAdapter hands to onStatusBtnClick
 * (its STATUS_BTN_ID_*); 3 and 4 (transfer pending) have no action. The two BY_BOSS types
 * are not produced by that adapter.
 */
object OrderStatusCode {
    /** 确认到店 */
    const val CATCH_FOOD = 0
    /** 确认取餐 */
    const val SURE_ORER = 1
    /** 确认送达 */
    const val SEND_FOOD = 2
    /** 开始配送 (sell riders) */
    const val CONFIRM = 5
    /** 订单已取消，点击确认 */
    const val CONFIRM_ORDER = 6
    const val CONFIRM_BY_BOSS = 7
    const val CONFIRM_ORDER_BY_BOSS = 8
}
