/*
 * Centered, full-width notice saying that number protection has lapsed because the order is older
 * than timeOut hours. A close button dismisses it, and onCreate attaches the view and sizes the
 * window.
 */
package com.talvirio.liferider.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

import com.talvirio.liferider.R

class InvalidPhoneDialog(context: Context,timeOut:Int) : Dialog(context,R.style.MessageDialogStyle) {
    private val mContext:Context
    private val mDialogView: View

    init {
        mContext = context
        mDialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_invalid_phone, null)

        mDialogView.findViewById<TextView>(R.id.tv_closed).setOnClickListener {
            dismiss()
        }
        val tvTimeOut = mDialogView.findViewById<TextView>(R.id.tv_timeout_time)
        // Worked example: timeOut 48 gives "订单已超过48小时，号码保护已失效".
        tvTimeOut.text = "订单已超过"+timeOut+"小时，号码保护已失效"

    }

    /**
     * The content view is attached here. The Activity cast fails for any other context type, and
     * the window width becomes the display width.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window? = window
        window!!.setGravity(Gravity.CENTER)
        setContentView(mDialogView)
        val windowManager = (mContext as Activity).windowManager
        val display = windowManager.defaultDisplay
        val layoutParams = window.attributes

        layoutParams.width = (display.width) //设置宽度
        window.attributes = layoutParams

    }
}
