/*
 * Handles a pop-menu pick. Only the item tagged 0 opens a refund dialog for the given phone
 * number, which touching outside does not close. Its confirm callback goes to
 * OrderDetailRequestRefundListener, which reaches the activity through this object.
 */
package com.talvirio.liferider.mine.activity

import com.talvirio.liferider.dialog.ForwardingRefundDialog
import com.talvirio.liferider.widgets.popmenu.ActionItem
import com.talvirio.liferider.widgets.popmenu.PopMenu

internal class OrderDetailRequestRefundItemClick(
    val activity: OrderDetailActivity, private val phoneNumber: String
) : PopMenu.OnItemClickListener {

    override fun onItemClickListener(item: ActionItem, position: Int) {
        if (item.tag == 0) {
            ForwardingRefundDialog(activity, phoneNumber).run {
                setCanceledOnTouchOutside(false)
                show()
                setOnRefundListener(OrderDetailRequestRefundListener(this@OrderDetailRequestRefundItemClick))
            }
        }
    }
}
