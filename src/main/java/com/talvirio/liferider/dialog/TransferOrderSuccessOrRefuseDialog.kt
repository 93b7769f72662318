/*
 * Shows a centered, screen-wide message dialog with text supplied by the caller and a single
 * confirm button. Pressing the button always dismisses the dialog, then calls the listener if one
 * was registered through setOnClickListener. The view is built in the constructor and attached to
 * the window in onCreate.
 */
package com.talvirio.liferider.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.talvirio.liferider.R

import kotlinx.android.synthetic.main.dialog_transfer_order_success_or_refuse.view.*

/**
 * 转单成功或拒绝？dialog
 */
class TransferOrderSuccessOrRefuseDialog(context: Context, content:String) : Dialog(context, R.style.MessageDialogStyle) {
    private val mContext: Context = context
    private val mDialogView: View
    private var onClickListener: OnClickListenerDetermine? = null

    init {
        mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_transfer_order_success_or_refuse, null)
        // The text is fixed at construction, and no method here changes it afterwards.
        mDialogView.findViewById<TextView>(R.id.tv_content).text = content

        mDialogView.tv_determine.setOnClickListener {
            // Dismissal does not depend on a listener, so this button closes the dialog even when
            // none is set.
            this@TransferOrderSuccessOrRefuseDialog.dismiss()
            if (onClickListener != null) {
                onClickListener!!.onClickListener()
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

    fun setOnClickListener(onClickListener: OnClickListenerDetermine) {
        this.onClickListener = onClickListener
    }

    interface OnClickListenerDetermine {
        fun onClickListener()
    }
}
