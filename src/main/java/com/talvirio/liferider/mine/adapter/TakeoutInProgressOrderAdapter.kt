/*
 * Binds each in-progress takeout order row: the deadline text, distances from the rider to the
 * shop and from the shop to the customer, the addresses, a contact label and one status button
 * whose label, background and click code depend on order state and rider type. Orders with a
 * pending transfer run a one-second CountDownTimer on that button. Deadlines are kept per order in
 * a map, so a rebound row counts on instead of restarting. Running timers sit in a set so they can
 * be cancelled on new data or detach. Button taps and timer expiry reach the host through the two
 * nullable callback properties.
 */
package com.talvirio.liferider.mine.adapter

import android.graphics.Color
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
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
import kotlin.math.roundToInt

/**
 *    外卖-进行中订单
 */
class TakeoutInProgressOrderAdapter : BaseQuickAdapter<OrderDetailResp, BaseViewHolder>(R.layout.item_takeout_in_progress_order, mutableListOf()) {
    //自己本身type
    var riderType: Int = SPUtil.getInstance().getCache("rider_type", -1)

    //-------------- 监听事件 -----------------
    // 转单倒计时结束回调
    var onChangingTimeout: ((order:OrderDetailResp) -> Unit)? = null
    // 订单状态按钮点击
    var onStatusBtnClick: ((type:Int, order:OrderDetailResp) -> Unit)? = null
    //-----------------------------------------

    // 运行中的转单Timer
    private val changingTimers = mutableSetOf<ChangingTimer>()
    // 转单截止时间，重新绑定时接着倒计时
    private val changingDeadlines = mutableMapOf<OrderDetailResp, Long>()

    /**
     * JvmName keeps this function from clashing on the JVM with the setter Kotlin generates for
     * the riderType property; until it is called, riderType holds the cached value read at
     * construction, or -1.
     */
    @JvmName("applyRiderType")
    fun setRiderType(riderType: Int) { this.riderType = riderType }

    /**
     * Stops every timer once the list is gone, so none keeps writing to detached views or fires
     * the timeout callback.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        cancelChangingTimers()
    }

    /**
     * A new list drops both the timers and the saved deadlines, so each transfer countdown starts
     * again from the fresh waitTime.
     */
    override fun setNewData(data: MutableList<OrderDetailResp>?) {
        cancelChangingTimers()
        changingDeadlines.clear()
        super.setNewData(data)
    }

    /**
     * Only cancels timers and keeps the deadlines, so rows bound later still resume from their
     * saved deadline.
     */
    fun cancelChangingTimers() {
        changingTimers.forEach { it.cancel() }
        changingTimers.clear()
    }

    /**
     * Same JvmName reason as applyRiderType, here against the onChangingTimeout property setter.
     */
    @JvmName("applyOnChangingTimeout")
    fun setOnChangingTimeout(listener: (order: OrderDetailResp) -> Unit) { onChangingTimeout = listener }

    /**
     * Every view is reset on each bind because ViewHolders are recycled; the helpers set text or
     * visibility in both branches for that reason.
     */
    override fun convert(helper: BaseViewHolder, item: OrderDetailResp) {
        handleTime(helper, item)
        handleDistance(helper, item)
        handleAddress(helper, item)
        //商家名
        helper.setText(R.id.tv_shop_name, item.sellInfoName)
        //尾号
        helper.setText(R.id.tv_number, "#${item.plateNumber}")
        //商家服务状态
        val tvHaveServed: TextView = helper.getView(R.id.tv_have_served)
        tvHaveServed.visibility = if (item.cookingOverConfirmState.isNullOrEmpty()) GONE else VISIBLE
        //用户小费
        val tvTip: TextView = helper.getView(R.id.tv_tip)
        tvTip.visibility = if (item.riderHelp == 0) GONE else VISIBLE
        //地址是否变更
        val tvAddressEdited: TextView = helper.getView(R.id.tv_address_edited)
        tvAddressEdited.visibility = if (item.newSendAddress.isNullOrEmpty()) GONE else VISIBLE
        // The tag row is hidden only when all three tags above are hidden; any one visible tag
        // keeps it shown.
        val llTips: LinearLayout = helper.getView(R.id.ll_tips)
        llTips.visibility = VISIBLE
        if (item.cookingOverConfirmState.isNullOrEmpty() && item.riderHelp == 0) {
            if (item.newSendAddress.isNullOrEmpty()) {
                llTips.visibility = GONE
            }
        }
        handleConnect(helper, item)
        handleOrderStatus(helper, item)
        helper.addOnClickListener(R.id.tv_connect)
            .addOnClickListener(R.id.tv_time_out)
    }

    /**
     * 超时 / 剩余时间
     */
    private fun handleTime(helper: BaseViewHolder, item: OrderDetailResp) {
        val tvTime:TextView = helper.getView(R.id.tv_time)
        val tvDate:TextView = helper.getView(R.id.tv_date)
        val dateLong = DateUtils.stringToLong(item.expectedDeliveryTime)
        // Only a time strictly past the expected delivery counts as overdue; at the exact
        // millisecond the row still shows remaining time.
        if (System.currentTimeMillis() - dateLong > 0) {
            // 超时
            tvTime.setTextColor(Color.parseColor("#FF6200"))
            tvTime.text = "超时 ${OrderTimeUtil.formatOrderLastTime(dateLong)}"
            tvDate.text = "(原${OrderTimeUtil.formatOrderDate(dateLong)}前送达)"
        } else {
            // 剩余
            tvTime.setTextColor(Color.parseColor("#FF4A26"))
            val builder = SpannableStringBuilder("剩余 ${OrderTimeUtil.formatOrderLastTime(dateLong)}")
            // Span 0..2 covers just the two-character prefix, turning it black while the time
            // keeps the orange text colour.
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTime.text = builder
            tvDate.text = "(${OrderTimeUtil.formatOrderDate(dateLong)}前送达)"
        }
    }

    /**
     * 距离
     */
    private fun handleDistance(helper: BaseViewHolder, item: OrderDetailResp) {
        val curLatLng = LatLng(RiderApplication.nowlat, RiderApplication.nowlog)
        val shopLat = item.selllat
        val shopLng = item.selllng
        val customerLat = item.ordlat
        val customerLng = item.ordlng
        // Cleared first so a recycled row never shows the previous order's distance when
        // coordinates are missing.
        helper.setText(R.id.tv_pick_distance, "")
        helper.setText(R.id.tv_deliver_distance, "")
        if (shopLat != null && shopLng != null) {
            helper.setText(R.id.tv_pick_distance, mToKM(DistanceUtil.getDistance(curLatLng, LatLng(shopLat.toDouble(), shopLng.toDouble()))))
        }
        // Delivery distance runs shop to customer, not rider to customer, so it needs all four
        // coordinates.
        if (shopLat != null && shopLng != null && customerLat != null && customerLng != null) {
            helper.setText(R.id.tv_deliver_distance, mToKM(DistanceUtil.getDistance(LatLng(shopLat.toDouble(), shopLng.toDouble()), LatLng(customerLat.toDouble(), customerLng.toDouble()))))
        }
    }

    private fun handleAddress(helper: BaseViewHolder, item: OrderDetailResp) {
        val shopPartAddress = item.sellPartZone
        // The zone is prepended with no separator and is left out when null or empty.
        val shopAddress = if (shopPartAddress.isNullOrEmpty()) item.sellInfoAddress else "${item.sellPartZone}${item.sellInfoAddress}"
        helper.setText(R.id.tv_shop_address, shopAddress)
        val customerAddress = item.newSendAddress
        // A changed address, when present, replaces the original, matching the "address edited"
        // tag set in convert.
        helper.setText(R.id.tv_deliver_address, if (customerAddress.isNullOrEmpty()) item.sendAddress else item.newSendAddress)
    }

    /**
     * 联系谁
     */
    private fun handleConnect(helper: BaseViewHolder, item: OrderDetailResp) {
        val tvConnect: TextView = helper.getView(R.id.tv_connect)
        // orderstate is forced non-null and parsed, so a null or non-numeric state throws here;
        // e.g. state "3" shows the contact-shop label for rider type 1 but the contact-user label
        // for rider type 2.
        if (item.orderstate!!.toInt() < 4 && riderType != 2) {
            //订单状态小于4且骑手类型不为2时联系商家
            tvConnect.text = "联系商家"
        } else {
            tvConnect.text = "联系用户"
        }
        helper.addOnClickListener(R.id.tv_connect)
    }

    /**
     * 订单状态
     */
    private fun handleOrderStatus(helper: BaseViewHolder, item: OrderDetailResp) {
        // Its tag holds the timer from this view's last bind; the next line cancels it so a
        // recycled button does not tick for two orders.
        val tvOrderBtn = helper.getView<TextView>(R.id.tv_order_btn)
        (tvOrderBtn.tag as? ChangingTimer)?.let { it.cancel(); changingTimers.remove(it) }
        val tvTimeout = helper.getView<TextView>(R.id.tv_time_out)
        tvTimeout.visibility = GONE
        helper.addOnClickListener(R.id.tv_time_out)
        // Defaults: with no matching case the button has empty text and an orange background, and
        // a tap passes type -1.
        var tvType: Int = -1
        var tvBg: Int = R.drawable.shape_bg_ff6200_r23
        var tvString = ""
        when (item.orderstate) {
            "2" -> {
                // Only rider type 2 gets a start-delivery action in state 2; others get a
                // recoloured, blank button with type -1.
                if (riderType == 2) {
                    tvType = STATUS_BTN_ID_5
                    tvString = "开始配送"
                } else {
                    tvBg = R.drawable.shape_bg_ffa427_r23
                }
            }
            "3" -> {
                // With no recorded arrival time the rider must first confirm arrival; after that,
                // pickup, and the timeout-report button appears only when orderReportFlag is 1.
                if (item.riderArrivedTime.isNullOrEmpty()) {
                    tvType = STATUS_BTN_ID_0
                    tvBg = R.drawable.shape_bg_ffa427_r23
                    tvString = "确认到店"
                } else {
                    tvType = STATUS_BTN_ID_1
                    tvString = "确认取餐"
                    tvTimeout.visibility = if (item.orderReportFlag == 1) VISIBLE else GONE
                }
            }
            "4" -> {
                // States 4 and 5 are treated the same: both offer confirm delivery.
                tvType = STATUS_BTN_ID_2
                tvBg = R.drawable.shape_bg_01a75b_r23
                tvString = "确认送达"
            }
            "5" -> {
                tvType = STATUS_BTN_ID_2
                tvBg = R.drawable.shape_bg_01a75b_r23
                tvString = "确认送达"
            }
            "12" -> {
                // A cancelled order keeps a button so the rider can acknowledge it.
                tvType = STATUS_BTN_ID_6
                tvBg = R.drawable.shape_222222_r23
                tvString = "订单已取消，点击确认"
            }
            else -> {
                tvBg = R.drawable.shape_bg_ffa427_r23
            }
        }
        //处理待转单状态
        if (item.transferState != 0 && item.waitTime > 0) {
            // waitTime is the seconds left when the list was loaded. Its deadline is kept for the
            // order, so a row bound again counts on from where it was. A timer starts only when a
            // transfer is pending and time was left.
            val leftTime = changingDeadlines.getOrPut(item) { SystemClock.elapsedRealtime() + item.waitTime * 1000 } - SystemClock.elapsedRealtime()
            // Example: waitTime 90 bound at elapsed time T stores T+90000; rebinding at T+30000
            // gives leftTime 60000. If the deadline has already passed, leftTime is zero or
            // negative, and CountDownTimer.start then calls onFinish at once, so the timeout
            // callback runs during the bind.
            when(item.transferState) {
                1 -> {
                    //转给同事
                    tvOrderBtn.tag = ChangingTimer(tvOrderBtn, item, leftTime).start()
                    // Transfer state overrides the order-state button type and background, and
                    // onTick replaces the label.
                    tvType = STATUS_BTN_ID_3
                    tvBg = R.drawable.shape_bg_9999999_r23
                }
                2 -> {
                    //转回平台
                    tvOrderBtn.tag = ChangingTimer(tvOrderBtn, item, leftTime).start()
                    tvType = STATUS_BTN_ID_4
                    tvBg = R.drawable.shape_bg_9999999_r23
                }
            }
        }
        // mContext is the adapter's context from BaseQuickAdapter.
        tvOrderBtn.background = ContextCompat.getDrawable(mContext, tvBg)
        tvOrderBtn.text = tvString
        // The listener captures this bind's tvType and item and is replaced on every bind, so a
        // recycled button never reports a previous order.
        tvOrderBtn.setOnClickListener {
            onStatusBtnClick?.invoke(tvType, item)
        }
    }

    /**
     * 公里数换算
     */
    private fun mToKM(meter : Double): String {
        // Examples: 1530 m gives "1.5km", 2000 gives "2km" because "#.#" drops a trailing zero,
        // and 999.6 stays below 1000 and rounds to "1000m".
        return if (meter >= 1000) {
            val df = DecimalFormat("#.#")
            "${df.format(meter/1000)}km"
        } else {
            "${meter.roundToInt()}m"
        }
    }

    /**
     * 转单状态Timer
     */
    inner class ChangingTimer(val view: TextView, val item: OrderDetailResp, millisInFuture: Long)
        : CountDownTimer(millisInFuture, 1000) {
        /**
         * Registers itself as soon as it is built, before start, so cancelChangingTimers can reach
         * every timer created.
         */
        init { changingTimers.add(this) }

        //剩余时间回调
        override fun onTick(millisUntilFinished: Long) {
            // Reads transferState on each tick, so the label follows the item's current state; any
            // other value leaves the text untouched.
            when(item.transferState) {
                1 -> {
                    view.text = "转给同事… ${timeFormat(millisUntilFinished)}"
                }
                2 -> {
                    view.text = "转回平台… ${timeFormat(millisUntilFinished)}"
                }
            }
        }

        //Timer结束
        override fun onFinish() {
            // Removed before the callback, so a host that reloads data from the callback does not
            // cancel an already finished timer.
            changingTimers.remove(this)
            onChangingTimeout?.invoke(item)
        }

        /**
         * Examples: 75000 ms gives minutes 1 and seconds 15, shown as "01:15s"; 9000 ms gives
         * "09s".
         */
        private fun timeFormat(time: Long): String {
            val hours = time / (60 * 60 * 1000)
            val minutes = time % (60 * 60 * 1000) / (60 * 1000)
            val seconds = time % (60 * 1000) / 1000
            return if (minutes > 0) {
                "${String.format("%02d", minutes)}:${String.format("%02d", seconds)}s"
            } else {
                "${String.format("%02d", seconds)}s"
            }
        }
    }

    /**
     * These values are the type argument passed to onStatusBtnClick; unmatched states pass -1
     * instead.
     */
    companion object {
        //-----------订单点击事件状态区分-----------
        /**
         * 确认到店
         */
        const val STATUS_BTN_ID_0 = 0
        /**
         * 确认取餐
         */
        const val STATUS_BTN_ID_1 = 1
        /**
         * 确认送达
         */
        const val STATUS_BTN_ID_2 = 2

        //-------------转单状态-------------
        /**
         * 转给同事
         */
        const val STATUS_BTN_ID_3 = 3
        /**
         * 转回平台
         */
        const val STATUS_BTN_ID_4 = 4
        //----------------------------------
        /**
         * 开始配送
         */
        const val STATUS_BTN_ID_5 = 5
        /**
         * 已取消
         */
        const val STATUS_BTN_ID_6 = 6
        //--------------------------------------------
    }
}
