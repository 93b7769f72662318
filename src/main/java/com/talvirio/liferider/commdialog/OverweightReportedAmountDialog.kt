/*
 * Centered dialog that collects an overweight reward amount and only passes it on once the user
 * has ticked the report agreement. The click handlers are wired in init through initUIView. The
 * window is restyled in onActivityCreated, when the dialog object exists. A valid entry is
 * delivered as text through OnSaveBtnClickListener. The dialog does not dismiss itself on success,
 * so closing it is left to the caller.
 */
package com.talvirio.liferider.commdialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.talrera.base.app.library.BaseDialogFragment
import com.talrera.base.app.library.BasePresenter
import com.talrera.base.app.library.BaseView
import com.talrera.common.utils.library.StrUtils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.R

class OverweightReportedAmountDialog:BaseDialogFragment<BaseView,BasePresenter<BaseView>>(){


    /**
     * Must be set through setOnSaveBtnClickListener before OK is tapped, because reading an unset
     * lateinit property throws.
     */
    private lateinit var onBtnClickListener:OnSaveBtnClickListener

    override fun createPresenter(): BasePresenter<BaseView>? =null

    override fun getLayoutId(): Int =R.layout.dialog_overweight_repoeted_amount

    override fun init(view: View?, savedInstanceState: Bundle?) {
        view?.let {
            initUIView(it)
        }
    }

    private fun initUIView(view: View) {
        val ctPrice = view.findViewById<EditText>(R.id.ct_buyer_reward_Price)
        // Decimal input without the signed flag, so a minus sign cannot be typed.
        ctPrice.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        val tvAgreeReport= view.findViewById<TextView>(R.id.tv_agree_report)
        // The selected state doubles as the agreement checkbox and starts unticked each time the
        // view is built.
        tvAgreeReport.isSelected=false
        tvAgreeReport.setOnClickListener {
            tvAgreeReport.isSelected = !tvAgreeReport.isSelected
        }
        val forgetPwdCancle = view.findViewById<TextView>(R.id.tv_buyer_reward_cancel)
        forgetPwdCancle.setOnClickListener {
            dismiss()
        }

        val forgetPwdOk = view.findViewById<TextView>(R.id.tv_buyer_reward_ok)
        forgetPwdOk.setOnClickListener {
            // Checks run in order: blank, unparseable, zero, then agreement. For example "." fails
            // the parse, and "0.00" parses to 0.0 and is rejected as zero.
            if (StrUtils.isEmpty(ctPrice.text.toString().trim())){
                ToastUtil.showToast("请输入超重打赏金额")
                return@setOnClickListener
            }
            val price = ctPrice.text.toString().trim().toDoubleOrNull() ?: run {
                ToastUtil.showToast("请输入超重打赏金额")
                return@setOnClickListener
            }
            if (price == 0.0){
                ToastUtil.showToast("超重打赏金额不能为0")
                return@setOnClickListener
            }
            if (!tvAgreeReport.isSelected){
                ToastUtil.showToast("请先报备后再增加超重打赏")
                return@setOnClickListener
            }
            if (onBtnClickListener!=null){
                // Passes the trimmed text rather than the parsed Double, so an entry like "05"
                // arrives as "05".
                onBtnClickListener!!.onClick(ctPrice.text.toString().trim())
            }

        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Window changes are made here because the dialog's window is available by this point.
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
            // Reassigning the attributes pushes the edited width, height and gravity back to the
            // window.
            attributes=this.attributes

        }
        // Tapping outside the dialog does not close it, so the buttons are the way out.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * 点击确定按钮时候的回调
     */
    fun interface OnSaveBtnClickListener {
        fun onClick(price: String)
    }

    fun setOnSaveBtnClickListener(listener: OnSaveBtnClickListener) {
        this.onBtnClickListener = listener
    }
}
