/*
 * Binds each string in the list to one row with a text label, an optional icon and a divider. The
 * owning dialog calls setTag before adding the data, and a tag of 1 colors every label. The row
 * whose text equals one fixed label also shows an icon; all other rows hide it.
 */
package com.talvirio.liferider.chat.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.R

class BottomSelectDialogAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bottom_dialog_item1) {
    var tagNum: Int = 0


    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.let {
            item?.let {
                val itemTV: TextView = helper.getView(R.id.itemTV)
                if (tagNum==1) {
                    itemTV.setTextColor(mContext.resources.getColor(R.color.color_ff4a26))
                }
                val divider: View = helper.getView(R.id.divider)
                itemTV.text = item
                val ivItemTV: ImageView = helper.getView(R.id.iv_itemTV)
                if (item == "用户电话") {
                    ivItemTV.visibility = View.VISIBLE
                    ivItemTV.setImageResource(R.mipmap.icon_chat_dialog_dianhua)
                } else {
                    ivItemTV.visibility = View.GONE
                }
                // The divider is hidden only under the final row, so the list ends without a
                // trailing line; with three items, the row at position 2 hides it.
                if (helper.adapterPosition == data.size - 1) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }
            }
        }
    }

    fun setTag(i: Int) {
        this.tagNum=i
    }

}
