/*
 * Binds rider list rows with the name, a 1-based position, a status badge, a dial button and a
 * transfer button. The transfer button opens FriendTipsDialog. Confirming the dialog passes the
 * rider id chosen by getRiderId to onChangeOrderCallBack, so the owning screen must set that
 * callback before any transfer can be confirmed.
 */
package com.talvirio.liferider.mine.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.talvirio.liferider.R
import com.talvirio.liferider.commdialog.FriendTipsDialog
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener
import com.talvirio.liferider.mine.data.bean.RiderInfoBean

class RefuseRiderAdapter(data: MutableList<RiderInfoBean>?) : BaseQuickAdapter<RiderInfoBean, BaseViewHolder>(R.layout.item_rider_list, data) {
    /**
     * Set through the property or setOnChangeOrderCallBack. The dialog's confirm handler
     * dereferences it with !!.
     */
    var onChangeOrderCallBack : OnChangeOrderCallBack ?= null

    override fun convert(helper: BaseViewHolder?, item: RiderInfoBean?) {
        helper?.run {
            val tvCallRider = getView<TextView>(R.id.tv_call_rider)
            // Search results show the phone number and usual rows hide it. Any other type leaves
            // the view as the recycled row had it.
            when(item?.type){
                RiderInfoBean.TYPE_USUAL -> tvCallRider?.visibility = View.GONE
                RiderInfoBean.TYPE_SEARCH -> {
                    tvCallRider?.visibility = View.VISIBLE
                    tvCallRider?.text = item?.riderPhone
                }
            }
            getView<TextView>(R.id.tv_rider_name)?.text = item?.riderName
            // adapterPosition is 0-based, so the third row shows 3.
            getView<TextView>(R.id.tv_position)?.text = (adapterPosition + 1).toString()
            val tvRiderStatus = getView<TextView>(R.id.tv_rider_status)
            // A null item also falls into the else branch, the same as any rider with orders.
            if(item != null && item.orderNumber == 0){
                tvRiderStatus?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_bg_ffbf2e)
                tvRiderStatus?.text = "空闲"
            }else{
                tvRiderStatus?.background = ContextCompat.getDrawable(mContext, R.drawable.shape_bg_74c9a0)
                tvRiderStatus?.text = mContext.getString(R.string.rider_order_number).format(item?.orderNumber)
            }

            getView<ImageView>(R.id.iv_call_rider)?.setOnClickListener {
                // 跳转输入号码页面
                val intent = Intent()
                intent.action = Intent.ACTION_DIAL
                intent.data = Uri.parse("tel:${item?.riderPhone}")
                mContext.startActivity(intent)
            }

            // Only status "0" enables transfer. A disabled view does not fire the click listener
            // set just below.
            getView<TextView>(R.id.tv_transorder)?.isEnabled = item?.status == "0"

            getView<TextView>(R.id.tv_transorder)?.setOnClickListener {
                // 弹转单提示框
                val dialog = FriendTipsDialog(mContext, item)
                dialog.setOnDialogViewClickListener(object : OnDialogViewClickListener{
                    override fun onDialogViewClick() {
                        onChangeOrderCallBack!!.onChangeOrder(getRiderId(item))
                    }
                })
                dialog.show()
            }

            Glide.with(mContext).load(item?.riderHead).into(getView<RoundedImageView>(R.id.iv_rider_head))
        }
    }

    /**
     * Prefers id and falls back to riderId when id is 0. For example, id 12 gives 12, id 0 with
     * riderId 57 gives 57, and a null item gives 0.
     */
    fun getRiderId(item: RiderInfoBean?): Int {
        return item?.run {
            if (id == 0){
                riderId
            }else{
                id
            }
        }?:0
    }

    fun setOnChangeOrderCallBack(ins : Int = 0, callBack: OnChangeOrderCallBack){
        onChangeOrderCallBack = callBack
    }

    interface OnChangeOrderCallBack{
        fun onChangeOrder(id : Int)
    }

}
