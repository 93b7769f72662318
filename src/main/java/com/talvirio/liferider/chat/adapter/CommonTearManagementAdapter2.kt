/*
 * Binds each reply in a draggable list to a row showing its content, and sends taps on the row
 * container to the adapter's child-click listener.
 */
package com.talvirio.liferider.chat.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.R
import com.talvirio.lifeseller.chat.data.resp.ListMyReplyResp

class CommonTearManagementAdapter2 : BaseItemDraggableAdapter<ListMyReplyResp, BaseViewHolder>(R.layout.item_common_tear2, ArrayList()) {
    override fun convert(helper: BaseViewHolder?, item: ListMyReplyResp?) {
        // A null item leaves the text set to null, which shows as empty.
        helper?.getView<TextView>(R.id.tv_common_content)?.text =item?.content
        helper?.addOnClickListener(R.id.rl_common_tear)
    }
}
