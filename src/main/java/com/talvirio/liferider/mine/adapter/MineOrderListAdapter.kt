/*
 * Renders a grouped order list in which header rows can expand and collapse the order rows beneath
 * them. The constructor maps each item type code to its layout. convert branches on itemType and
 * casts the item to the entity class for that type, so a header-typed item must be an
 * OrderHeaderEntiy. Header taps toggle the group through the base adapter's expand and collapse.
 */
package com.talvirio.liferider.mine.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.entity.OrderEntity
import com.talvirio.liferider.mine.data.entity.OrderHeaderEntiy

class MineOrderListAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Item-type codes: an item whose itemType matches neither one is skipped by convert and left
     * unbound.
     */
    companion object {
        const val TYPE_HEADER = 201
        const val TYPE_ITEM = 101
    }

    init {
        addItemType(TYPE_HEADER, R.layout.item_order_header_layout)
        addItemType(TYPE_ITEM, R.layout.item_already_order_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        if (helper == null || item == null) return
        when (item.itemType) {
            TYPE_HEADER -> {
                item as OrderHeaderEntiy
                val ivArrow: ImageView = helper.getView(R.id.iv_icon_arrow)
                // The arrow is hidden for an empty group, but the click listener below is still
                // attached.
                if (item.orderNum == 0) {
                    ivArrow.visibility = View.GONE
                } else {
                    ivArrow.visibility = View.VISIBLE
                }
                ivArrow.isSelected = item.isExpanded
                // For example, headerName "Today" with orderNum 3 shows "Today(3单)".
                helper.setText(
                    R.id.tv_order_header_name,
                    item.headerName + "(" + item.orderNum + "单)"
                )
                helper.itemView.setOnClickListener {
                    // The position is read at click time, not bind time, because expanding or
                    // collapsing earlier groups shifts the rows.
                    val pos = helper.adapterPosition
                    if (item.isExpanded) {
                        collapse(pos)
                    } else {
                        expand(pos)
                    }
                }
            }
            TYPE_ITEM -> {
                helper.setText(R.id.tv_order_id_num, "订单编号：${(item as OrderEntity).orderId}")
            }
        }
    }
}
