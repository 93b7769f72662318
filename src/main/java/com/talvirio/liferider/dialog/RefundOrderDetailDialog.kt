/*
 * Shows a centered, screen-wide dialog that lists the dishes of a refund order under a title
 * giving the item count. The content view is inflated and filled in the constructor, so the count
 * and the list are fixed when the dialog is created. The view is attached to the window only in
 * onCreate, when the dialog is first shown. The single button just dismisses it.
 */
package com.talvirio.liferider.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvirio.liferider.R
import com.talvirio.liferider.mine.adapter.RefundOrderDialogAdapter
import com.talvirio.liferider.mine.data.req.Dishe

import kotlinx.android.synthetic.main.dialog_refund_order.view.*

/**
 * 退款订单详情商品
 */
class RefundOrderDetailDialog(context: Context, num: Int, list: List<Dishe>) : Dialog(context, R.style.MessageDialogStyle) {
    private val mContext: Context = context
    private val mDialogView: View

    init {
        mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_refund_order, null)
        // The count is shown as passed in and is not computed from the list, so num and list.size
        // can differ.
        mDialogView.tv_refund_title_num.text = "共 ${num} 件商品"

        mDialogView.rl_refund_title_dish.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val adapter = RefundOrderDialogAdapter()
        // The adapter is bound to the RecyclerView before its data is set, so setNewData fills the
        // list that is already attached.
        adapter.bindToRecyclerView(mDialogView.rl_refund_title_dish)
        adapter.setNewData(list)
        mDialogView.tv_call.setOnClickListener {
            this@RefundOrderDetailDialog.dismiss()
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
        // The width becomes the full display width in pixels, for example 1080 on a screen 1080
        // pixels wide, replacing the width taken from the style.
        layoutParams.width = defaultDisplay.width
        window.attributes = layoutParams
    }
}
