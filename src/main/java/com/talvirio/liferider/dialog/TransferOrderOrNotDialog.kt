/*
 * Asks the rider whether to contact the rider who takes over a transferred order, and shows that
 * rider's name and phone. Both buttons check the listener and do nothing while it is null, so
 * setOnClickListener must be called before the dialog is used. The decline button only dismisses
 * the dialog. The confirm button dismisses it and then hands the target rider's id to the
 * listener.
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

import kotlinx.android.synthetic.main.dialog_transfer_order_or_not.view.*

/**
 * 是否与接单骑手沟通dialog
 */
class TransferOrderOrNotDialog(context: Context, targetRiderId: Int, targetRiderName: String, targetRiderPhone: String) :
    Dialog(context, R.style.MessageDialogStyle) {
    private val mContext: Context = context
    private val mDialogView: View
    // This is null until setOnClickListener is called. Both buttons read it at click time, so
    // setting it after show still takes effect.
    private var onClickListener: OnClickListenerNoOrderOrOrderListener? = null

    init {
        mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_transfer_order_or_not, null)
        // The name and phone are joined by a full-width colon into a single line.
        mDialogView.tv_rider_phone.text =  targetRiderName + "：" + targetRiderPhone

        mDialogView.tv_no_communication.setOnClickListener {
            if (onClickListener != null) {
                dismiss()
            }
        }
        mDialogView.tv_communication.setOnClickListener {
            if (onClickListener != null) {
                dismiss()
                // The dialog is dismissed first, so the listener runs after the dialog has started
                // closing.
                onClickListener!!.onClickListenerOrder(targetRiderId)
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

    interface OnClickListenerNoOrderOrOrderListener {
        fun onClickListenerOrder(targetRiderId:Int)
    }
}
