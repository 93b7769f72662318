/*
 * Binds each AssembleDish to a list row showing its name, count and picture, and can cap how many
 * rows the RecyclerView is told about.
 */
package com.talvirio.liferider.mine.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.GlideApp
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.resp.AssembleDish

class AssembleAdapter(data: MutableList<AssembleDish>?) :
    BaseQuickAdapter<AssembleDish, BaseViewHolder>(R.layout.item_assemble_food_list, data) {
    private var isShowMore = false

    override fun convert(helper: BaseViewHolder?, item: AssembleDish?) {
        if (item != null && helper != null) {
            helper.getView<TextView>(R.id.tv_dish_name)?.text = item.dishName
            // The count is shown followed by the 份 unit.
            helper.getView<TextView>(R.id.tv_item_count)?.text = item.dishNumber.toString() + "份"
            GlideApp.with(mContext).load(item.dishPicUrl).into(helper.getView<ImageView>(R.id.riv_food_avatar)!!)
        }
    }


    /**
     * Redraws the whole list because the flag changes the count that getItemCount reports.
     */
    fun setIsShowMoreTen(isShowMore: Boolean) {
        this.isShowMore = isShowMore
        this.notifyDataSetChanged()
    }

    /**
     * With 15 dishes, a true flag reports 10 rows and a false flag reports 15; lists of 10 or
     * fewer are never cut.
     */
    override fun getItemCount(): Int {
        return if (super.getItemCount() > 10) {
            if (isShowMore) {
                10
            } else {
                super.getItemCount()
            }
        } else {
            super.getItemCount()
        }
    }
}
