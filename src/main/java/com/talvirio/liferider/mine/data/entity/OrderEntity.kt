package com.talvirio.liferider.mine.data.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One completed order under an OrderHeaderEntiy (MineOrderListAdapter.TYPE_ITEM).
 */
class OrderEntity(var orderId: String?) : MultiItemEntity {
    override fun getItemType(): Int {
        return 101
    }
}
