/*
 * Lists the dishes of an order in the refund dialog, one row per dish with its name and count, and
 * leaves the row unbound when the holder or item is null.
 */
package com.talvirio.liferider.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.req.Dishe

class RefundOrderDialogAdapter : BaseQuickAdapter<Dishe, BaseViewHolder>(R.layout.item_refund_dialog){
    override fun convert(helper: BaseViewHolder?, item: Dishe?) {
        if (helper==null || item == null) return
        val tvRefundItemTitle = helper.getView<TextView>(R.id.tv_refund_item_title)
        val tvRefundItemCount = helper.getView<TextView>(R.id.tv_refund_item_count)
        tvRefundItemTitle.text = item.dishOrderName
        // For example, orderNumber 2 reads "2份".
        tvRefundItemCount.text = "${item.orderNumber}份"
    }
}
