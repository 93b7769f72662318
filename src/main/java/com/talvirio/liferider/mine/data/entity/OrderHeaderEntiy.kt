/*
 * Collapsible top-level header row that groups OrderEntity children under a name and tracks how
 * many children it holds.
 */
package com.talvirio.liferider.mine.data.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvirio.liferider.mine.adapter.MineOrderListAdapter

class OrderHeaderEntiy(var headerName: String, var orderNum: Int = 0) : AbstractExpandableItem<OrderEntity>(), MultiItemEntity {
    override fun addSubItem(subItem: OrderEntity) {
        super.addSubItem(subItem)
        // Recounts after each add, so an orderNum given to the constructor lasts only until the
        // first child is added.
        orderNum = mSubItems.size
    }
    override fun getItemType(): Int {
        return MineOrderListAdapter.TYPE_HEADER
    }

    override fun getLevel(): Int {
        return 0
    }
}
