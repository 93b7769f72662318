/*
 * Binds each string item into a rounded image through GlideUtil, with a fixed placeholder
 * drawable. It registers the delete icon as a child click, so the adapter's child-click listener
 * handles it rather than the row.
 */
package com.talvirio.liferider.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.talvirio.liferider.R
import com.talvirio.liferider.utils.GlideUtil

class ErrandPhotoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_errand_photo){


    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.let {
            val img = helper.getView<RoundedImageView>(R.id.item_errand_photo_img)
            GlideUtil.into(mContext, item, img, R.drawable.breakfast_sell_bg)
            helper.addOnClickListener(R.id.item_errand_photo_delete )

        }
    }
}
