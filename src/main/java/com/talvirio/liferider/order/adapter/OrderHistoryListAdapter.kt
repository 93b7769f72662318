/*
 * Lists history orders, showing each order's id, its creation time formatted by
 * CommonUtil.formatTimeHM and a ¥-prefixed price, and opens a detail screen when a row is tapped.
 * Which screen opens depends on type, which is set through setCurrentType.
 */
package com.talvirio.liferider.order.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.activity.AssembleOrderDetailActivity
import com.talvirio.liferider.mine.activity.ErrandsOrderDetailActivity
import com.talvirio.liferider.mine.activity.MallOrderDetailActivity
import com.talvirio.liferider.mine.activity.OrderDetailActivity
import com.talvirio.liferider.order.data.req.Order
import com.talvirio.liferider.utils.CommonUtil

class OrderHistoryListAdapter : BaseQuickAdapter<Order,BaseViewHolder>(R.layout.item_history_order){
    /**
     * Selects the detail screen: 1 order, 2 errands, 3 mall, 4 assemble. Any other value,
     * including the default 0, makes a row tap do nothing.
     */
    var type = 0

    fun setCurrentType(type: Int) {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: Order) {
        val tvOrderNumber = helper.getView<TextView>(R.id.item_history_order_number)
        val tvOrderDate = helper.getView<TextView>(R.id.item_history_order_time)
        val tvOrderPrice = helper.getView<TextView>(R.id.item_history_order_price)

        tvOrderNumber.text = item.orderId
        tvOrderDate.text = CommonUtil.formatTimeHM(item.createTime)
        tvOrderPrice.text = "¥" + item.orderPrice
        helper.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // type is read when the row is tapped, not when it is bound, so changing it later
                // affects rows already on screen.
                when(type){
                    1 -> OrderDetailActivity.goToPage(mContext, item.orderId, true)
                    2 -> ErrandsOrderDetailActivity.goToPage(mContext, item.orderId, true)
                    3 -> MallOrderDetailActivity.goToPage(mContext, item.orderId,-1,true)
                    4 -> AssembleOrderDetailActivity.goToPage(mContext, item.orderId,helper.getPosition())
                }
            }

        })
    }
}
