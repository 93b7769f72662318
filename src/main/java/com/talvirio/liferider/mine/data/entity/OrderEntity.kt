/*
 * Wraps one order id as a multi-type list entry; getItemType answers
 * MineOrderListAdapter.TYPE_ITEM whatever the id, null included.
 */
package com.talvirio.liferider.mine.data.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvirio.liferider.mine.adapter.MineOrderListAdapter

/**
 * One completed order under an OrderHeaderEntiy (MineOrderListAdapter.TYPE_ITEM).
 */
class OrderEntity(var orderId: String?) : MultiItemEntity {
    override fun getItemType(): Int {
        return MineOrderListAdapter.TYPE_ITEM
    }
}
