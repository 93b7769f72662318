/*
 * Centered, full-width dialog that lets the rider contact the user or request a refund. Tapping
 * the message text opens the phone dialer with the given number and leaves the dialog open. The
 * refund button closes the dialog and then calls the OnRefundListener, if one is set.
 */
package com.talvirio.liferider.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

import com.talrera.common.utils.library.SsbUtils
import com.talvirio.liferider.R

class ForwardingRefundDialog(context: Context, phoneNumber: String) : Dialog(context,R.style.MessageDialogStyle) {
    private val mContext:Context
    private val mDialogView: View
    private var onRefundListener: OnRefundListener?=null
    init {
        mContext = context
        mDialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_forward_refund, null)

        mDialogView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        //如无法完成“代拿快递”服务，请联系用户。
        val tvForward  = mDialogView.findViewById<TextView>(R.id.tv_forward_refund_content)
        // Worked example: "联" is at index 15 and "。" is at index 19, so the span covers offsets 15
        // to 19, which is the contact-the-user phrase before the full stop.
        var string = "如无法完成“代拿快递”服务，请联系用户。"
        var start =  string.indexOf("联",0,false)
        var end =  string.indexOf("。",0,false)
        SsbUtils.getInstance().setSSB(string).setForColorSpan(context,R.color.color_1789fa,
            start,end)
        tvForward.text = SsbUtils.getInstance().ssb
        // Only the message text is clickable for calling, and the dialog stays open while the
        // dialer shows.
        tvForward.setOnClickListener {
            callPhone(context,phoneNumber)
        }

        val tvRefund  = mDialogView.findViewById<TextView>(R.id.tv_refund)
        // The dialog is dismissed first, and the refund callback runs only if a listener was set.
        tvRefund.setOnClickListener {
            dismiss()
            if(onRefundListener != null){
                onRefundListener?.onRefundClickListener()
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window? = window
        window!!.setGravity(Gravity.CENTER)
        setContentView(mDialogView)
        // The cast requires an Activity context, otherwise it throws ClassCastException. The width
        // then matches the display.
        val windowManager = (mContext as Activity).windowManager
        val display = windowManager.defaultDisplay
        val layoutParams = window.attributes

        layoutParams.width = (display.width) //设置宽度
        window.attributes = layoutParams

    }

    fun setOnRefundListener(onRefundListener: OnRefundListener){
        this.onRefundListener = onRefundListener
    }

    interface OnRefundListener {
        fun onRefundClickListener()
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing the call itself.
     */
    fun callPhone( context:Context,  phoneNum:String){
        var intent = Intent( Intent.ACTION_DIAL)
        var data =  Uri.parse("tel:" + phoneNum)
        intent.data = data
        context.startActivity(intent)
    }
}
