/*
 * Asks the rider whether to accept an order handed over by another rider. The source rider,
 * merchant, delivery address and expected delivery time all come from one
 * SourceRiderOrderChangeInfo. Each button dismisses the dialog and passes that same info object
 * back to the listener together with a type code: the decline button sends 2 and the accept button
 * sends 1. Until setOnClickListener is called, neither button does anything, so the dialog cannot
 * be closed through them. The view is filled in the constructor and attached to a centered,
 * screen-wide window in onCreate.
 */
package com.talvirio.liferider.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.talvirio.liferider.R
import com.talvirio.liferider.main.resp.SourceRiderOrderChangeInfo
import com.talvirio.liferider.utils.DateUtils

import kotlinx.android.synthetic.main.dialog_whether_take_order.view.*

/**
 * 是否接单dialog
 */
class WhetherTakeOrdersDialog(context: Context, sourceRiderOrderChangeInfo:SourceRiderOrderChangeInfo) :
    Dialog(context, R.style.MessageDialogStyle) {
    private val mContext: Context = context
    private val mDialogView: View
    private var onClickListener: OnClickListenerNoOrderOrOrderListener? = null

    init {
        mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_whether_take_order, null)
        mDialogView.tv_content.text = "您是否接收，来自" +sourceRiderOrderChangeInfo.sourceRiderName + "(测试)的订单？"
        mDialogView.tv_sell_name.text = "商家：" + sourceRiderOrderChangeInfo.sellName
        mDialogView.tv_shipping_address.text = "送往：" + sourceRiderOrderChangeInfo.sendAddress
        // The expected delivery time is formatted by DateUtils.getDateToHH, so the displayed
        // format is decided there.
        mDialogView.tv_delivery_time.text = "配送时间：" + DateUtils.getDateToHH(sourceRiderOrderChangeInfo.expectedDeliveryTime)

        mDialogView.tv_no_orders.setOnClickListener {
            if (onClickListener != null) {
                dismiss()
                // The listener receives the same info object reference that was given to the
                // constructor, together with the type code 2.
                onClickListener!!.onClickListenerNoOrder(sourceRiderOrderChangeInfo,2)
            }
        }
        mDialogView.tv_orders.setOnClickListener {
            if (onClickListener != null) {
                dismiss()
                // The accept path passes the type code 1, so a listener can tell the buttons apart
                // by this value or by which method is called.
                onClickListener!!.onClickListenerOrder(sourceRiderOrderChangeInfo,1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window!!.setGravity(Gravity.CENTER)
        setContentView(mDialogView)
        // The context given to the constructor must be an Activity, otherwise this cast throws
        // when the dialog is created.
        val windowManager = (mContext as Activity).windowManager
        val defaultDisplay = windowManager.defaultDisplay

        val layoutParams = window.attributes
        layoutParams.width = defaultDisplay.width
        window.attributes = layoutParams
    }

    fun setOnClickListener(onClickListener: OnClickListenerNoOrderOrOrderListener) {
        this.onClickListener = onClickListener
    }

    // There is one callback per button, and each receives the order info and the type code chosen
    // by that button.
    interface OnClickListenerNoOrderOrOrderListener {
        fun onClickListenerNoOrder(sourceRiderOrderChangeInfo: SourceRiderOrderChangeInfo,changeOrderType:Int)
        fun onClickListenerOrder(sourceRiderOrderChangeInfo: SourceRiderOrderChangeInfo, changeOrderType:Int)
    }
}
