/*
 * Binds goods rows with name, price, quantity, image and taste notes, and can cap the list at ten
 * rows. setIsShowMoreTen switches the cap and redraws every row.
 */
package com.talvirio.liferider.mine.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.GlideApp
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.resp.Goods

class MallFoodAdapter(data: MutableList<Goods>?) :
    BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_mall_food_list, data) {

    private var isShowMore = false

    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        if (item == null || helper == null) {
            return
        }
        helper.getView<TextView>(R.id.tv_dish_name)?.text = item.goodsName
        val sp = SpannableString("￥ ${ item.unitPrice}")
        // The span covers only index 0, the currency sign, drawing it at 60% of the price size.
        sp.setSpan(RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.getView<TextView>(R.id.tv_dish_price)?.text = sp
        helper.getView<TextView>(R.id.tv_item_count)?.text = "x${item.goodsNumber}"
        GlideApp.with(mContext)
            .load(item.goodsImgUrlOne)
            .into(
                helper.getView<ImageView>(R.id.riv_food_avatar)!!
            )

        helper.getView<TextView>(R.id.tv_item_taste)?.text = item.conditions
    }

    override fun getItemCount(): Int {
        // Lists of ten or fewer are shown in full whatever the flag is; longer lists are cut to
        // the first ten only while isShowMore is true.
        return if (super.getItemCount() > 10 && isShowMore) {
            10
        } else {
            super.getItemCount()
        }
    }

    fun setIsShowMoreTen(isShowMore: Boolean) {
        this.isShowMore = isShowMore
        notifyDataSetChanged()
    }
}
