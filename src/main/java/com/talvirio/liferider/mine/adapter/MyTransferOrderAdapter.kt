/*
 * Binds one row per rider who could receive a transferred order: avatar, name, a colored status
 * text and a transfer button. The button's selected state and click handling depend on the rider's
 * work state. Taps on the transfer and call buttons are forwarded as child clicks through the base
 * adapter's addOnClickListener, so the screen that owns the adapter handles them by view id.
 */
package com.talvirio.liferider.mine.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.common.utils.library.ResUtils
import com.talrera.common.utils.library.StrUtils
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.resp.MyTransferOrderResp
import com.talvirio.liferider.utils.GlideUtil

class MyTransferOrderAdapter :
    BaseQuickAdapter<MyTransferOrderResp, BaseViewHolder>(R.layout.item_transfer_order, arrayListOf()) {
    override fun convert(helper: BaseViewHolder?, item: MyTransferOrderResp?) {
        val imageView = helper?.getView<ImageView>(R.id.civ_transfer_head_rider)
        GlideUtil.into(mContext, item?.riderHead, imageView, R.mipmap.icon_transfer_head_of_rider)
        helper?.getView<TextView>(R.id.tv_transfer_ride_name)?.text = StrUtils.filterEmpty(item?.riderName)
        val status = helper?.getView<TextView>(R.id.tv_status)
        val transfer = helper?.getView<TextView>(R.id.tv_transfer_order)
        // workStatus 0 or 2 counts as working, and every other value is treated as resting.
        when (item!!.workStatus) {
            0,2 -> {
                // A full rider cannot take a transfer. The button is deselected and its listener
                // cleared, so a recycled view that registered the child click earlier stops
                // forwarding taps.
                if (item.fullOrder == 1) {
                    transfer?.isSelected = false
                    transfer?.setOnClickListener(null)
                    status?.text = "满单"
                    status?.setTextColor(ResUtils.getColor(mContext, R.color.color_ff6200))
                }else{
                    transfer?.isSelected = true
                    // For example, orderCount 3 shows "配送中，有3单" in orange, while 0 shows the idle
                    // text in green.
                    if (item.orderCount > 0) {
                        status?.text = "配送中，有${item.orderCount}单"
                        status?.setTextColor(ResUtils.getColor(mContext, R.color.color_ff6200))
                    } else {
                        status?.text = "空闲"
                        status?.setTextColor(ResUtils.getColor(mContext, R.color.color_2cce6a))
                    }
        
                    helper?.addOnClickListener(R.id.tv_transfer_order)
                }
            }
            else -> {
                status?.text = "休息中"
                status?.setTextColor(ResUtils.getColor(mContext, R.color.text_666666))
                transfer?.isSelected = false
                transfer?.setOnClickListener(null)
                
            }
        }
        // The call button is registered for every row, whatever the work state.
        helper?.addOnClickListener(R.id.tv_call_rider)
        
    }
}
