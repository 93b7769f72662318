/*
 * Shows platform announcements as a RecyclerView list using the item_platform_announce layout, and
 * opens the detail page for whichever row is tapped.
 */
package com.talvirio.liferider.announces.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.talvirio.liferider.R
import com.talvirio.liferider.announces.activitity.PlatformAnnounceDetailActivity
import com.talvirio.liferider.adapters.holder.BaseBindingAdapter
import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean
import com.talvirio.liferider.databinding.ItemPlatformAnnounceBinding

class PlatformAnnounceAdapter : BaseBindingAdapter<PlatformAnnounceBean>() {

    override fun getLayoutIdByType(viewType: Int): Int {
        return R.layout.item_platform_announce
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        data: PlatformAnnounceBean?,
        position: Int
    ) {
        // A null item skips binding, so nothing is written to the row.
        data?.let {
            val bindHolder = getBindingHolder<ItemPlatformAnnounceBinding>(holder)
            // Assigning the bean variable gives the layout's binding expressions the announcement
            // to draw.
            bindHolder.binding.bean = data
        }
    }

    /**
     * A tap opens the announcement in full.
     */
    override fun onInterceptItemClick(view: View, data: PlatformAnnounceBean, position: Int): Boolean {
        // Only the announcement id is handed to the detail page, not the whole bean.
        PlatformAnnounceDetailActivity.gotoPage(view.context, data.id)
        return true
    }
}
