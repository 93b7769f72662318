/*
 * Draws saved phrase rows in a draggable list. Each row shows its text, then either delete and
 * edit icons or a drag handle, chosen by the item's drag flag. Taps on delete and edit go to the
 * adapter's child-click listener.
 */
package com.talvirio.liferider.chat.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.R
import com.talvirio.liferider.chat.bean.UsefulExpression

class UsefulExpressionAdapter:
    BaseItemDraggableAdapter<UsefulExpression,BaseViewHolder>(R.layout.item_useful_expression,ArrayList()) {
    override fun convert(helper: BaseViewHolder?, item: UsefulExpression?) {
        // A null helper or item skips binding, so a recycled row keeps what it showed before.
        if(helper!=null&&item!=null){
            val contentTV = helper.getView<TextView>(R.id.contentTV)
            val deleteIV = helper.getView<ImageView>(R.id.deleteIV)
            val editIV = helper.getView<ImageView>(R.id.editIV)
            val dragIV = helper.getView<ImageView>(R.id.dragIV)
            contentTV.text = item.content
            //是不是在拖拽模式
            if(item.isDraggable){
                // In drag mode only the handle is visible, and the hidden delete and edit icons
                // cannot be tapped.
                deleteIV.visibility = View.GONE
                editIV.visibility = View.GONE
                dragIV.visibility = View.VISIBLE
            }else{
                deleteIV.visibility = View.VISIBLE
                editIV.visibility = View.VISIBLE
                dragIV.visibility = View.GONE
            }
            // These are registered on every bind, whatever the mode.
            helper.addOnClickListener(R.id.deleteIV)
                .addOnClickListener(R.id.editIV)

        }
    }
}
