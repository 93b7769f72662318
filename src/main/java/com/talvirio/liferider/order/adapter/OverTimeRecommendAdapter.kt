/*
 * Renders recommendation chips, drawing an item with tag 1 in a highlighted style and every other
 * item in a plain one. It reports taps by position to an optional OnHotItemClick.
 */
package com.talvirio.liferider.order.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.R
import com.talvirio.liferider.order.data.req.OverTimeRecommendResp

class OverTimeRecommendAdapter : BaseQuickAdapter<OverTimeRecommendResp,BaseViewHolder>(R.layout.item_over_time_recommend){
    var mItemClick: OnHotItemClick? = null

    interface OnHotItemClick {
        /**
         * 热门搜索itemClick
         */
        fun hotItemClick(p: Int)
    }

    /**
     * 热门搜索item的
     */
    fun setOnHotItemClickListener(mItemClick: OnHotItemClick?) {
        this.mItemClick = mItemClick
    }

    override fun convert(helper: BaseViewHolder?, item: OverTimeRecommendResp?) {
        helper?.let {
            item?.let {
                // 热门搜索
                val tv = helper.getView<TextView>(R.id.text1)
                val mSearchItemLayout = helper.getView<View>(R.id.search_history_hot_item)
                tv?.text = item.name
                // Elvis binds tighter than ==, so a null tag counts as 0 and the item is not
                // highlighted. Both branches set the background and text colour, because recycled
                // rows otherwise keep the previous item's style.
                if (item.tag?:0 == 1) {
                    mSearchItemLayout.setBackgroundResource(R.drawable.shape_bg_ffeed9_15)
                    tv.setTextColor(mContext.resources.getColor(R.color.color_ff6200))
                } else {
                    mSearchItemLayout.setBackgroundResource(R.drawable.shape_line_cccccc_15)
                    tv.setTextColor(mContext.resources.getColor(R.color.color_222222))
                }
                helper.itemView.setOnClickListener {
                    if (mItemClick != null) {
                        // The position is read at tap time, so it stays correct after rows move.
                        // With no listener set, the tap is ignored.
                        mItemClick!!.hotItemClick(helper.adapterPosition)
                    }
                }
            }
        }
    }
}
