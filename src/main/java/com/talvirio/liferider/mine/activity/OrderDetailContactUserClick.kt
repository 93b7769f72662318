/*
 * Click handler that starts contacting the user only when the order state number is above 2 or the
 * rider type is 2.
 */
package com.talvirio.liferider.mine.activity

import android.view.View
import com.talvirio.liferider.mine.data.resp.ShopOrder

internal class OrderDetailContactUserClick(
    private val riderType: Int?,
    private val order: ShopOrder,
    private val activity: OrderDetailActivity
) : View.OnClickListener {

    override fun onClick(it: View?) {
        // A null riderType fails only the second test.
        if (order.orderState.toInt() > 2 || riderType == 2) {
            activity.toLianXiUser(order) //联系用户
        }
    }
}
