/*
 * Centered, full-width dialog showing a user's phone number with a call button. The constructor
 * inflates the layout, styles the title, formats the number and wires the clicks. onCreate later
 * attaches the view and sizes the window. The call action reaches the caller only through a
 * listener registered with setOnClickListener.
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
import android.widget.ImageView
import android.widget.TextView

import com.talrera.common.utils.library.SsbUtils
import com.talvirio.liferider.R

class CallUserDialog(context: Context,userPhone:String) : Dialog(context,R.style.MessageDialogStyle) {
    private val mContext:Context
    private val mDialogView: View
    private var onClickListener:OnClickListenerCall?=null

    init {
        mContext = context
        mDialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_call_user, null)

        mDialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        val tvTitle = mDialogView.findViewById<TextView>(R.id.tv_user_title)
        // SsbUtils is used as one shared builder, so setSSB must come before reading ssb. The
        // characters at offsets 3 to 5 of the layout's title text get the color.
        SsbUtils.getInstance().setSSB(tvTitle.text.toString())
            .setForColorSpan(mContext,R.color.color_ff8900,3,5)
        tvTitle.text = SsbUtils.getInstance().ssb
         val tvUserPhone = mDialogView.findViewById<TextView>(R.id.tv_user_phone)
        // Only the first number is shown; 11-digit numbers are grouped as 3-4-4
        val phone = userPhone.split(",")[0]
        // Worked example: "13812345678" has length 11, so it shows as "138 1234 5678" from
        // substrings 0–3, 3–7 and 7–end. An input of "a,b" shows "a" unchanged.
        if(phone.length == 11){
            tvUserPhone.text = phone.substring(0, phone.length - 8) + " " +
                phone.substring(3, phone.length - 4) + " " +
                phone.substring(phone.length - 4)
        }else{
            tvUserPhone.text = phone
        }

        val tvCall = mDialogView.findViewById<TextView>(R.id.tv_call)
        // Without a registered listener, a tap does nothing and the dialog stays open. The
        // listener receives the full userPhone string, not only the first number.
        tvCall.setOnClickListener {
            if(onClickListener != null){
                dismiss()
                onClickListener?.onClickListener(userPhone)
            }
        }


    }


    fun interface OnClickListenerCall{
        fun onClickListener(userPhone:String)
    }
    /**
     * The view is attached here, not in init. The cast requires the dialog's context to be an
     * Activity, otherwise it throws ClassCastException. The window width is set to the display
     * width.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window? = window
        window!!.setGravity(Gravity.CENTER)
        setContentView(mDialogView)
        val windowManager = (mContext as Activity).windowManager
        val display = windowManager.defaultDisplay
        val layoutParams = window.attributes

        layoutParams.width = (display.width)
        window.attributes = layoutParams

    }
    fun setOnClickListener(onClickListener:OnClickListenerCall){
          this.onClickListener = onClickListener
    }
}
