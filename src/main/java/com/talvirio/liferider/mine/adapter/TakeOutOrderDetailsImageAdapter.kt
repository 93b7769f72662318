/*
 * Binds each image string from a takeout order's details into an ImageView row. The string goes
 * through StrUtils.filterEmpty and then to GlideUtil.into, together with the breakfast_sell_bg
 * drawable.
 */
package com.talvirio.liferider.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.common.utils.library.StrUtils
import com.talvirio.liferider.R
import com.talvirio.liferider.utils.GlideUtil

class TakeOutOrderDetailsImageAdapter : BaseQuickAdapter<String , BaseViewHolder>(R.layout.item_takeout_order_image , arrayListOf()){
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val riv = helper?.getView<ImageView>(R.id.riv_image)
        GlideUtil.into(mContext, StrUtils.filterEmpty(item), riv, R.drawable.breakfast_sell_bg)
    }
}
