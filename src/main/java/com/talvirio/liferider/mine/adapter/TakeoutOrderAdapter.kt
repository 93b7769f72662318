/*
 * Fills each order row in a list: convert sets the delivery time, distances, addresses, badge
 * tags, a drop-by countdown bar and the action button, then registers clicks on three child views.
 * Distances run from the rider's position held in RiderApplication to the shop, and from the shop
 * to the destination. One Timer shared by the adapter runs a TimerTask per visible drop-by row.
 * Each task is stored in its ProgressBar's tag, so rebinding a recycled row cancels the old task
 * before a new one starts.
 */
package com.talvirio.liferider.mine.adapter

import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.common.utils.library.DateUtils
import com.talrera.common.utils.library.SPUtil
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.utils.OrderTimeUtil
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

class TakeoutOrderAdapter :
    BaseQuickAdapter<OrderDetailResp, BaseViewHolder>(R.layout.item_takeout_order, arrayListOf()) {

    /**
     * The property initializer runs once, so the rider type read here stays fixed for the
     * adapter's lifetime.
     */
    var riderType = SPUtil.getInstance().getCache("rider_type", -1)
    /**
     * Every drop-by countdown task is scheduled on this one Timer.
     */
    var timer: Timer = Timer()
    override fun convert(helper: BaseViewHolder, item: OrderDetailResp) {
        handleTime(helper, item)
        handleDistance(helper, item)
        handleAddress(helper, item)
        helper.setText(R.id.tv_shop_name, item.sellInfoName)
        helper.setText(R.id.tv_number, "#" + item.plateNumber)
        val tvReserve = helper.getView<TextView>(R.id.tv_reserve)
        tvReserve.visibility = if (item.orderType == "1") View.VISIBLE else View.GONE
        val tvHaveServed = helper.getView<TextView>(R.id.tv_have_served)
        tvHaveServed.visibility =
            if (item.cookingOverConfirmState.isNullOrEmpty()) View.GONE else View.VISIBLE
        val tvTip = helper.getView<TextView>(R.id.tv_tip)
        tvTip.visibility = if (item.riderHelp == 0) View.GONE else View.VISIBLE
        val tvAddressEdited = helper.getView<TextView>(R.id.tv_address_edited)
        tvAddressEdited.visibility =
            if (item.newSendAddress.isNullOrEmpty()) View.GONE else View.VISIBLE
        val llTips = helper.getView<LinearLayout>(R.id.ll_tips)
        llTips.visibility = View.VISIBLE
        // The tips container is hidden only when all three badges above are hidden, so an empty
        // strip never shows.
        if (item.cookingOverConfirmState.isNullOrEmpty() && item.riderHelp == 0) {
            if (item.newSendAddress.isNullOrEmpty()) {
                llTips.visibility = View.GONE
            }
        }
        handleDropbyOrders(helper, item)
        handleOrderStatus(helper, item)
        helper.addOnClickListener(R.id.cl_container)
            .addOnClickListener(R.id.cl_drop_in_order)
            .addOnClickListener(R.id.tv_order_btn)
    }

    private fun handleTime(helper: BaseViewHolder, item: OrderDetailResp) {
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvDate = helper.getView<TextView>(R.id.tv_date)
        val stringToLong = DateUtils.stringToLong(item.expectedDeliveryTime)
        // The expected time is compared against System.currentTimeMillis, so it is treated as
        // epoch milliseconds. A difference of exactly zero falls into the remaining-time branch.
        if (System.currentTimeMillis() - stringToLong > 0) {
            tvTime.setTextColor(Color.parseColor("#FF6200"))
            tvTime.text = "超时 ${OrderTimeUtil.formatOrderLastTime(stringToLong)}"
            tvDate.text = "(原${OrderTimeUtil.formatOrderDate(stringToLong)}前送达)"
        } else {
            tvTime.setTextColor(Color.parseColor("#FF4A26"))
            val str = "剩余 ${OrderTimeUtil.formatOrderLastTime(stringToLong)}"
            val ssb = SpannableStringBuilder(str)
            //设置字符串中某一段颜色的样式
            val span = ForegroundColorSpan(Color.parseColor("#000000"))
            // The span covers indexes 0 to 2, the two-character label before the space. The label
            // gets its own colour while the time keeps the TextView colour.
            ssb.setSpan(span, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTime.text = ssb
            tvDate.text = "(${OrderTimeUtil.formatOrderDate(stringToLong)}前送达)"
        }
    }

    private fun handleDistance(helper: BaseViewHolder, order: OrderDetailResp) {
        val nowlatLng = LatLng(RiderApplication.nowlat, RiderApplication.nowlog)
        val sellLat = order.selllat
        val sellLng = order.selllng
        val sendLat = order.ordlat
        val sendLng = order.ordlng
        // Pickup distance needs only the shop's coordinates. Otherwise the text is cleared, so a
        // recycled row never keeps an earlier order's value.
        if (sellLat != null && sellLng != null) {
            val sellLatlng = LatLng(sellLat.toDouble(), sellLng.toDouble())
            val pickupDistance = DistanceUtil.getDistance(nowlatLng, sellLatlng)
            helper.setText(
                R.id.tv_pick_distance,
                mToKM(pickupDistance)
            )
        } else {
            helper.setText(R.id.tv_pick_distance, "")
        }
        // Delivery distance needs both the shop and the destination coordinates, and is measured
        // between them rather than from the rider.
        if (sellLat != null && sellLng != null && sendLat != null && sendLng != null) {
            val shopLatLng = LatLng(sellLat.toDouble(), sellLng.toDouble())
            val sendLatLng = LatLng(sendLat.toDouble(), sendLng.toDouble())
            val deliverDistance = DistanceUtil.getDistance(shopLatLng, sendLatLng)
            helper.setText(
                R.id.tv_deliver_distance,
                mToKM(deliverDistance)
            )
        } else {
            helper.setText(R.id.tv_deliver_distance, "")
        }
    }

    private fun mToKM(distance: Double): String {
        // The branch is chosen before rounding. 999.6 gives "1000m", 1234.0 gives "1.2km", and
        // 1000.0 gives "1km" because "#.#" drops a trailing zero.
        return if (distance >= 1000) {
            val decimalFormat = DecimalFormat("#.#")
            decimalFormat.format(distance / 1000) + "km"
        } else {
            "${distance.roundToInt()}m"
        }
    }

    private fun handleAddress(helper: BaseViewHolder, item: OrderDetailResp) {
        // The shop zone is prefixed to the shop address only when it is non-empty.
        val shopZone = item.sellPartZone
        helper.setText(
            R.id.tv_shop_address, if (shopZone.isNullOrEmpty()) item.sellInfoAddress else
                shopZone + item.sellInfoAddress
        )
        // A non-empty edited address replaces the original send address.
        val sendZone = item.newSendAddress
        helper.setText(
            R.id.tv_deliver_address, if (sendZone.isNullOrEmpty()) item.sendAddress else
                item.newSendAddress
        )
    }

    private fun handleOrderStatus(helper: BaseViewHolder, item: OrderDetailResp) {
        val btn = helper.getView<TextView>(R.id.tv_order_btn)
        val orderStatus = item.orderstate
        // The button gets text only for order state "2" with rider type 1. In every other case it
        // shows empty text but still gets the background.
        val status = when (orderStatus) {
            "2" -> if (riderType == 1) "接单" else ""
            else -> ""
        }
        btn.background = ContextCompat.getDrawable(mContext!!, R.drawable.shape_bg_orders)
        btn.text = status
    }

    private fun handleDropbyOrders(helper: BaseViewHolder, item: OrderDetailResp) {
        val clDropInOrder = helper.getView<ConstraintLayout>(R.id.cl_drop_in_order)
        val dropByOrder = item.dropbyOrder
        clDropInOrder.visibility = if (dropByOrder?.haveDropbyOrder == 1) View.VISIBLE else View.GONE
        val progressBar = helper.getView<ProgressBar>(R.id.pb_drop_in_order)
        // Cancel the countdown left over from the previously bound item
        val preSchedule = progressBar.tag
        if (preSchedule is TimerTask) {
            preSchedule.cancel()
        }
        // This return comes after the cancel, so a row whose order has no drop-by keeps no running
        // task.
        if (dropByOrder == null || dropByOrder.haveDropbyOrder != 1) return
        // Countdown and duration are seconds, converted to milliseconds. A zero or negative
        // countdown leaves the bar full with no task. Example: duration 60 and countdown 15 give
        // max 60000 and progress 45000.
        val countDown = if (dropByOrder.countdown > 0) dropByOrder.countdown * 1000 else 0
        val max = dropByOrder.dropbyDuration * 1000
        progressBar.max = max
        progressBar.progress = max - countDown
        if (countDown > 0) {
            val schedule = object : TimerTask() {
                override fun run() {
                    if (progressBar.progress < max) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            // The task adds 200 every 200 ms, so the bar fills at real-time pace.
                            // In the example above it reaches max after about 15 seconds.
                            progressBar.setProgress(progressBar.progress + 200, true)
                        } else {
                            progressBar.progress += 200
                        }
                    } else {
                        // The task cancels itself once progress reaches max, which stops its
                        // periodic runs on the shared Timer.
                        this.cancel()
                    }
                }
            }
            // The tag is stored before scheduling so the next bind of this view can find and
            // cancel the task.
            progressBar.tag = schedule
            timer.scheduleAtFixedRate(schedule, 0, 200)
        }
    }

}
