/*
 * Centered dialog offering two buttons: one only dismisses, the other dismisses and then fires
 * OnSaveBtnClickListener. Wiring happens in init through initUIView. The transparent, wrap-content
 * window styling is applied in onActivityCreated, after the dialog exists.
 */
package com.talvirio.liferider.commdialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.talrera.base.app.library.BaseDialogFragment
import com.talrera.base.app.library.BasePresenter
import com.talrera.base.app.library.BaseView
import com.talvirio.liferider.R

class OverweightRewardNotPaidDialog:BaseDialogFragment<BaseView,BasePresenter<BaseView>>(){

    /**
     * Must be set through setOnSaveBtnClickListener before the confirm button is tapped, or
     * reading this lateinit property throws.
     */
    private lateinit var onBtnClickListener:OnSaveBtnClickListener
    override fun createPresenter(): BasePresenter<BaseView>?=null

    override fun getLayoutId(): Int =R.layout.dialog_overweight_repoeted_not_paid

    override fun init(view: View?, savedInstanceState: Bundle?) {
        view?.let {
            initUIView(it)
        }
    }

    private fun initUIView(view: View) {
        val tvCancel = view.findViewById<TextView>(R.id.tv_urge_again_cancel)
        tvCancel.setOnClickListener {
            dismiss()
        }
        val tvbought = view.findViewById<TextView>(R.id.tv_bought)
        tvbought.setOnClickListener {
            // Dismisses first, so the callback runs after the dialog has started closing and can
            // safely open other UI.
            dismiss()
            if (onBtnClickListener!=null){
                onBtnClickListener.onClick()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        resetWindow()
    }

    private fun resetWindow() {
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            attributes.run {
                // dialog的宽度
                width=WindowManager.LayoutParams.WRAP_CONTENT
                // dialog的高度
                height=WindowManager.LayoutParams.WRAP_CONTENT
                // 设置对齐方式
                gravity= Gravity.CENTER
            }
            // Writing the attributes back applies the wrap-content size and center gravity to the
            // window.
            attributes=this.attributes

        }
        // Outside taps are ignored, so the dialog closes only through its buttons or other dismiss
        // paths.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * 点击确定按钮时候的回调
     */
    fun interface OnSaveBtnClickListener {
        fun onClick()
    }

    fun setOnSaveBtnClickListener(listener: OnSaveBtnClickListener) {
        this.onBtnClickListener = listener
    }
}
