/*
 * Binds each Dish to a row showing its name, with any conditions in brackets, and its quantity.
 */
package com.talvirio.liferider.mine.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.common.utils.library.StrUtils
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.resp.Dish

class FoodAdapter(data: MutableList<Dish>?) : BaseQuickAdapter<Dish, BaseViewHolder>(R.layout.item_food_list, data) {

    override fun convert(helper: BaseViewHolder?, item: Dish?) {
        if (item != null && helper != null) {
            val textView = helper.getView<TextView>(R.id.tv_dish_name)
            // For example, a dish named Rice with conditions Large shows Rice[Large], while an
            // empty conditions value shows the name alone.
            if (!StrUtils.isEmpty(item.conditions)) {
                textView?.text = item.dishName + "[" + item.conditions + "]"
            } else {
                textView?.text = item.dishName.toString()
            }

            // The quantity is prefixed with x, so 3 shows as x3.
            helper.getView<TextView>(R.id.tv_item_count)?.text =
                "x${item.number}"
        }
    }
}
