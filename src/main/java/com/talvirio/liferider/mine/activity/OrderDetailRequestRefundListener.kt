/*
 * Forwards the refund dialog's confirm to the activity presenter's refundRiderHelp with the
 * activity's orderId.
 */
package com.talvirio.liferider.mine.activity

import com.talvirio.liferider.dialog.ForwardingRefundDialog

internal class OrderDetailRequestRefundListener(
    private val outer:OrderDetailRequestRefundItemClick
) : ForwardingRefundDialog.OnRefundListener {

    override fun onRefundClickListener() {
        // The !! throws if orderId is still null.
        outer.activity.mPresenter.refundRiderHelp(outer.activity.orderId!!)
    }
}
