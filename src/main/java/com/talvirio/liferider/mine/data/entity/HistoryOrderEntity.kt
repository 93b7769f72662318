/*
 * Row model for a multi-type list, which reports its stored type as the view type and defaults to
 * TYPE_ONE.
 */
package com.talvirio.liferider.mine.data.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class HistoryOrderEntity(var type: Int = TYPE_ONE) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }
    companion object {
        const val TYPE_HEADER = 100
        const val TYPE_ONE = 101
        const val TYPE_TWO = 102
        const val TYPE_THREE = 103
    }
}
