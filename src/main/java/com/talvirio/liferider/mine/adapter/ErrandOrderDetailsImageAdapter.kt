/*
 * Shows a list of image URL strings, starting from an empty list, each loaded by GlideUtil into a
 * row's image view with a drawable resource also passed in.
 */
package com.talvirio.liferider.mine.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.common.utils.library.StrUtils
import com.talvirio.liferider.R
import com.talvirio.liferider.utils.GlideUtil

import java.util.ArrayList

class ErrandOrderDetailsImageAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_errand_order_image, ArrayList()) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val imageView = helper?.getView<ImageView>(R.id.riv_image)
        // The URL passes through StrUtils.filterEmpty before GlideUtil loads it; imageView is null
        // when helper is null.
        GlideUtil.into(mContext, StrUtils.filterEmpty(item), imageView, R.drawable.breakfast_sell_bg)
    }

}
