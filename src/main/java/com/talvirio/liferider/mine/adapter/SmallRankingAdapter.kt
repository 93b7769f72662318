/*
 * Shows the small ranking list: each row has the rider's name, a medal count with an order suffix,
 * a round avatar and a rank number. convert fills the item fields. onBindViewHolder writes the
 * rank after calling super, so the rank comes from the bound position.
 */
package com.talvirio.liferider.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.GlideApp
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.resp.SmallRankingResp
import de.hdodenhof.circleimageview.CircleImageView

class SmallRankingAdapter(data: ArrayList<SmallRankingResp>) : BaseQuickAdapter<SmallRankingResp, BaseViewHolder>(R.layout.item_small_ranking, data) {
	override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
		super.onBindViewHolder(holder, position)
		// Position 0 becomes rank 1.
		holder.getView<TextView>(R.id.tv_ranking)?.text = (position + 1).toString()
		
	}
	override fun convert(helper: BaseViewHolder?, item: SmallRankingResp?) {
		helper?.getView<TextView>(R.id.tv_name)?.text = item?.riderName
		helper?.getView<TextView>(R.id.medal_number)?.text = item?.medal.toString() + "单"
			// The default head image shows while loading and also when loading fails.
			GlideApp.with(mContext)
			.load(item?.riderHead)
			.error(R.mipmap.default_head).placeholder(R.mipmap.default_head)
			
			.into(helper?.getView<CircleImageView>(R.id.iv_head)!!)
		
	}
	
}
