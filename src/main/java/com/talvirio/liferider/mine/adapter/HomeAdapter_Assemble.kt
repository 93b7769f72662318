/*
 * Binds each assembled-order item to a list row showing shop and user addresses, the shop-to-user
 * and rider-to-shop distances, a 1-based row number and at most one action button chosen by the
 * rider status. Each action button and the row itself report back through the ItemTouchListener
 * set with setOrderCancelListener; only the delivery confirmation goes through a dialog first. The
 * dial and detail buttons start activities directly. The highlighted row is the one whose orderId
 * equals the value given to setCurrentSelectOrder, and since that setter does not notify, the
 * caller must refresh the list for the highlight to move.
 */
package com.talvirio.liferider.mine.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.baidu.mapapi.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.common.utils.library.BigDecimalUtils
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.commdialog.OrderStateChangeTipsDialog
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener
import com.talvirio.liferider.mine.activity.AssembleOrderDetailActivity
import com.talvirio.liferider.mine.data.resp.AssembleOrderListResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.utils.NavigationUtils

class HomeAdapter_Assemble(data: MutableList<AssembleOrderListResp>?) :
    BaseQuickAdapter<AssembleOrderListResp, BaseViewHolder>(
        R.layout.item_home_list_assemble,
        data
    ) {

    /**
     * Selected order id; convert compares each item's orderId with it, so while it is null only
     * items whose orderId is also null are highlighted.
     */
    var orderId: String? = null
    var orderType: Int? = 0
    var riderType: Int = 1
    /**
     * Keys that GotoMap passes to MapNavigation to pick which installed navigation app gets the
     * target coordinates.
     */
    private var MAP_BAIDU = "baidu"
    private var MAP_GAODE = "gaode"
    private var MAP_TENCENT = "tencent"

    fun setOrderType(type: Int = 0) {
        orderType = type
    }

    var itemTouchListener: ItemTouchListener? = null

    fun setOrderCancelListener(orderCancelListener: ItemTouchListener) {
        itemTouchListener = orderCancelListener
    }

    fun setCurrentSelectOrder(orderId: String) {
        this.orderId = orderId
    }

    fun setCurrentRiderType(riderType: Int) {
        this.riderType = riderType
    }


    /**
     * Null items or holders return before any view is touched, so that row keeps whatever a
     * recycled view showed before.
     */
    override fun convert(helper: BaseViewHolder?, item: AssembleOrderListResp?) {
        if (item == null || helper == null) {
            return
        }
        var tv_status: TextView = helper.getView(R.id.item_sell_status)
        var tv_detail: TextView? = helper.getView<TextView>(R.id.tv_order_detail)
        var start = LatLng(item?.userLat!!.toDouble(), item?.userLng!!.toDouble())
        var end = LatLng(RiderApplication.nowlat, RiderApplication.nowlog)

        helper.setText(R.id.tv_address, Html.fromHtml("<b>商家地址</b>: ${item.sellAddress}"))

        // Both distances are in meters and pass through getDistance and then format2Double, e.g.
        // 850.4 becomes "850.4m" and then "850m", while 6325 becomes a km string that is printed
        // with two decimals.
        helper.setText(
            R.id.distance_shop_city,
            "商家到用户 ${format2Double(getDistance(item.distanceShopToUser!!.toDouble()))} / 骑手到商家距离 ${
                format2Double(getDistance(item.distanceRiderToShop!!.toDouble()))
            }"
        )
        helper.setText(R.id.user_address, Html.fromHtml("<b>用户地址</b>: ${item.sendAddress}"))

        var tv_call: TextView = helper.getView(R.id.contact_user)
        var confirm_arrive: TextView = helper.getView(R.id.confirm_arrive)
        var confirm_arrival: TextView = helper.getView(R.id.confirm_arrival)
        var confirm_pick_up: TextView = helper.getView(R.id.confirm_pick_up)
        var num: TextView = helper.getView(R.id.num)
        // The adapter position is zero-based, so the first row shows "1# ".
        num.setText("${helper.position + 1}# ")
        var tv_sell_name = helper.getView<TextView>(R.id.tv_sell_name)
        tv_sell_name.setText(item.sellName)
        // No status shows the arrived-at-shop button, "0" shows pick-up, "1" shows delivered, and
        // any other number hides all three; every branch sets all three views so a recycled row
        // never keeps a stale button.
        if (TextUtils.isEmpty(item.riderStatus)) {
            confirm_arrival.visibility = View.VISIBLE
            confirm_pick_up.visibility = View.GONE
            confirm_arrive.visibility = View.GONE
        } else {
            when (item.riderStatus?.toInt()) {
                0 -> {
                    confirm_arrival.visibility = View.GONE
                    confirm_pick_up.visibility = View.VISIBLE
                    confirm_arrive.visibility = View.GONE
                }
                1 -> {
                    confirm_arrival.visibility = View.GONE
                    confirm_pick_up.visibility = View.GONE
                    confirm_arrive.visibility = View.VISIBLE
                }
                else -> {
                    confirm_arrival.visibility = View.GONE
                    confirm_pick_up.visibility = View.GONE
                    confirm_arrive.visibility = View.GONE
                }
            }
        }

        var linearButton: RelativeLayout = helper.getView(R.id.all_layout)

        // Both branches set a background so a recycled row that was selected before is reset.
        if (orderId == item.orderId) {
            linearButton.setBackgroundResource(R.drawable.shape_errands_select_layout)
        } else {
            linearButton.setBackgroundResource(R.drawable.shape_errands_layout)
        }

        tv_call.setText("联系用户")
        tv_call.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // ACTION_DIAL only opens the dialer with the number filled in; the rider still
                // places the call.
                mContext.startActivity(
                    Intent(
                        Intent.ACTION_DIAL, Uri.parse(
                            "tel:${item.userPhone}"
                        )
                    )
                )
            }
        })
        tv_detail?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                AssembleOrderDetailActivity.goToPage(
                    mContext, item.orderId!!, helper.position
                )
            }
        })
        // Only delivery asks for confirmation; finishOrder runs after the dialog's confirm click,
        // and with no listener set the confirmation does nothing.
        confirm_arrive.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var mCommonDialog =
                    OrderStateChangeTipsDialog(mContext, "您确定送达么？")
                mCommonDialog.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                    override fun onDialogViewClick() {
                        itemTouchListener?.finishOrder(item.orderId)
                    }
                })
                mCommonDialog.show()
            }
        })
        confirm_arrival.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                itemTouchListener?.arriveShop(item)
            }
        })
        confirm_pick_up.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                itemTouchListener?.sureCatchFood(item.orderId)
            }
        })
        // Selecting a row only reports the item; the highlight changes only once the caller passes
        // its id to setCurrentSelectOrder and refreshes.
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                itemTouchListener?.orderSelect(item)
            }
        })
    }

    /**
     * 将dp转换为与之相当的px单位
     * @param context 上下文
     * @param dpValue dp值
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Shows minutes until expectedDeliveryTime or minutes overdue, switching text color,
     * background and clock icon between the two states.
     */
    private fun getTimeDiffer(
        expectedDeliveryTime: Long,
        overtime: TextView,
        background: LinearLayout
    ) {
        var l = expectedDeliveryTime - System.currentTimeMillis()
        Log.e("timediffer", "$l---")
        // Minutes are truncated, so 90,500 ms ahead shows 1 minute; the sign of l, not timeDiffer,
        // picks the branch.
        var timeDiffer = Math.abs(l) / 1000 / 60
        // A difference of exactly zero falls into the overdue branch and reads as 0 minutes
        // overdue.
        when {
            l > 0 -> {
                overtime.text = "剩余" + timeDiffer + "分钟"
                overtime.setTextColor(Color.parseColor("#222222"))
                background.setBackgroundResource(R.mipmap.bg_remaining_time)
                overtime.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.resources.getDrawable(R.mipmap.icon_clock_black),
                    null,
                    null,
                    null
                )
                overtime.compoundDrawablePadding = 2
            }
            else -> {
                overtime.text = "已超时" + timeDiffer + "分钟"
                overtime.setTextColor(Color.WHITE)
                background.setBackgroundResource(R.mipmap.bg_time_out)
                overtime.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.resources.getDrawable(R.mipmap.icon_clock_white),
                    null,
                    null,
                    null
                )
                overtime.compoundDrawablePadding = 2
            }
        }
    }

    /**
     * Values below 1000 keep the raw meter figure with the "m" suffix; larger values are divided
     * by 1000 with scale 2 and get the "km" suffix.
     */
    private fun getDistance(distance: Double): String {
        return if (distance < 1000) {
            "${distance}m"
        } else {
            "${BigDecimalUtils.div(distance, 1000.0, 2)}km"
        }
    }

    /**
     * Tries Baidu, then Gaode, then Tencent, and navigates with the first one installed; with none
     * installed it shows a toast and opens the store page for the Baidu map app.
     */
    private fun GotoMap(item: OrderDetailResp) {
        if (NavigationUtils.isInstallBaidu(mContext)) {
            MapNavigation(item, MAP_BAIDU)
        } else if (NavigationUtils.isInstallGaoDe(mContext)) {
            MapNavigation(item, MAP_GAODE)
        } else if (NavigationUtils.isInstallTencent(mContext)) {
            MapNavigation(item, MAP_TENCENT)
        } else {
            Toast.makeText(
                mContext,
                "您尚未安装百度地图", Toast.LENGTH_LONG
            ).show()
            val uri = Uri.parse("market://details?id=com.baidu.BaiduMap")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            mContext.startActivity(intent)
        }
    }

    private fun MapNavigation(item: OrderDetailResp, mapStatus: String) {
        var orderstate = Integer.valueOf(item.orderstate)
        var userLat = item.ordlat?.toDouble()
        var userLng = item.ordlng?.toDouble()
        var shopLat = item.selllat?.toDouble()
        var shopLng = item.selllng?.toDouble()
        // Each array holds latitude first, then longitude, in the order the NavigationUtils guide
        // calls receive them.
        var userArray = doubleArrayOf(userLat!!, userLng!!)
        var shopArray = doubleArrayOf(shopLat!!, shopLng!!)
        // 状态达到 4 及以上时导航到用户，否则导航到商家
        when {
            orderstate >= 4 -> {
                // A mapStatus other than the three keys matches no branch, and nothing is
                // launched.
                when (mapStatus) {
                    MAP_BAIDU -> NavigationUtils.baiduGuide(mContext, userArray)
                    MAP_GAODE -> NavigationUtils.gaodeGuide(mContext, userArray)
                    MAP_TENCENT -> NavigationUtils.tencentGuide(mContext, userArray)
                }
            }
            else -> {
                when (mapStatus) {
                    MAP_BAIDU -> NavigationUtils.baiduGuide(mContext, shopArray)
                    MAP_GAODE -> NavigationUtils.gaodeGuide(mContext, shopArray)
                    MAP_TENCENT -> NavigationUtils.tencentGuide(mContext, shopArray)
                }
            }
        }
    }

    /**
     * 按骑手到商家的距离设置背景色
     * @param tv_dishnumer
     */
    private fun initDishNumber(tv_dishnumer: TextView?, item: AssembleOrderListResp?) {
        if (tv_dishnumer != null) {
            var mDistance = item?.distanceRiderToShop!!.toDouble()
            when {
                // Up to 1000 m is green, above 1000 up to 3000 m yellow, and above that red, e.g.
                // 2500 gives yellow.
                mDistance <= 1000 -> tv_dishnumer.setBackgroundResource(R.drawable.order_bg_white_green)
                mDistance > 1000 && mDistance <= 3000 -> {
                    tv_dishnumer.setBackgroundResource(R.drawable.order_bg_white_yellow)
                }
                else -> {
                    tv_dishnumer.setBackgroundResource(R.drawable.order_bg_white_red)
                }
            }
        }
    }

    private fun getTimeExpend(expireTime: Long): String {
        var time: String
        // Positive l means expireTime has passed; e.g. l = 5,400,000 ms gives 1 hour and
        // (5,400,000 − 3,600,000) / 60,000 = 30 minutes overdue, while l = 0 reads as 0 hours 0
        // minutes remaining.
        var l = System.currentTimeMillis() - expireTime
        when {
            l > 0 -> {
                // 超时多少小时多少分钟
                var hour = l / 1000 / 60 / 60
                var minute = (l - hour * 60 * 60 * 1000) / 1000 / 60
                time = "已超时$hour" + "小时" + "$minute" +
                        "分钟"
            }
            else -> {
                var hour = Math.abs(l) / 1000 / 60 / 60
                var minute = (Math.abs(l) - hour * 60 * 60 * 1000) / 1000 / 60
                time = "还剩$hour" + "小时" + "$minute" + "分钟"
            }
        }
        return time
    }

    //去掉km和m，km保留两位小数，m取整  (6.325km  6.33km)
    private fun format2Double(value: String): String {
        // "m" is stripped first, which turns "km" into "k", so the final replace of "k" is what
        // leaves only the number; the unit check reads the untouched value.
        val value_nums = value.replace("m", "").replace("km", "").replace("k", "")
        return if (value.contains("km")) {
            val km_a = "%.2f".format(value_nums.toDouble())
            "${km_a}km"
        } else {
            val km_a = "%.0f".format(value_nums.toDouble())
            "${km_a}m"
        }
    }

    /**
     * Callbacks fired from the row's buttons and row clicks in convert; none of them is called
     * while no listener is set.
     */
    interface ItemTouchListener {
        fun finishOrder(orderID: String?)
        fun arriveShop(orderId: AssembleOrderListResp?)
        fun sureCatchFood(orderId: String?)
        fun orderSelect(item: AssembleOrderListResp?)
    }
}
