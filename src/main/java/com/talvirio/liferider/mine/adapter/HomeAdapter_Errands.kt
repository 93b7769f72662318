/*
 * Binds errand purchase orders into list rows. BaseQuickAdapter calls convert for each row, and
 * convert fills in the addresses, prices and distances. It also sets a remaining or overdue time
 * badge and picks one action button from orderType and the item's orderStatus. The host sets
 * orderType, the selected orderId and the listener through the setters, and these values only show
 * on the next bind. Taps go to ItemTouchListener; accept and finish pass through a confirm dialog
 * first. Distances are text built by getDistance and then reformatted by format2Double. GotoMap
 * and MapNavigation open an installed map app toward either the buyer or the purchase point,
 * depending on orderstate.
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
import com.baidu.mapapi.utils.DistanceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.common.utils.library.BigDecimalUtils
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.commdialog.OrderStateChangeTipsDialog
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener
import com.talvirio.liferider.mine.activity.ErrandsOrderDetailActivity
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.utils.NavigationUtils

class HomeAdapter_Errands(data: List<ErrandsOrderListResp>) : BaseQuickAdapter<ErrandsOrderListResp, BaseViewHolder>(R.layout.item_home_list_errand, data) {

    /**
     * Every callback is made with ?., so while this is null, row taps, button taps and confirmed
     * dialogs do nothing.
     */
    var itemTouchListener: ItemTouchListener? = null
    /**
     * convert compares this with each item's orderId to pick the highlighted background, so a null
     * value also matches items whose orderId is null.
     */
    var orderId: String? = null
    /**
     * 0 always shows the accept button; null or any other value lets orderStatus choose the button
     * in convert.
     */
    var orderType: Int? = 0
    var riderType = 1

    /**
     * These map keys are compared by string equality in MapNavigation, so GotoMap must pass these
     * same fields.
     */
    private var MAP_BAIDU = "baidu"//百度地图

    private var MAP_GAODE = "gaode"//高德地图

    private var MAP_TENCENT = "tencent"//腾讯地图

    /**
     * 设置订单类型
     */
    fun setOrderType(type: Int = 0) {
        this.orderType = type
    }
    /**
     * 设置订单操作监听
     */
    fun setOrderCancelListener(orderCancelListener: ItemTouchListener) {
        this.itemTouchListener =orderCancelListener
    }

    /**
     * Only stores the id; rows already shown keep their old background until they are bound again.
     */
    fun setCurrentSelectOrder(orderId: String) {
        this.orderId = orderId
    }

    fun setCurrentRiderType(riderType: Int) {
        this.riderType = riderType
    }

    override fun convert(helper: BaseViewHolder?, item: ErrandsOrderListResp?) {
        if (item == null || helper == null) return
        val tv_sellstatus = helper.getView<TextView>(R.id.item_sell_status)
        val tv_order_detail = helper.getView<TextView>(R.id.tv_order_detail)
        val item_id_voice = helper.getView<TextView>(R.id.item_id_voice)
        // DistanceUtil gives the straight-line distance in meters from the rider's last stored
        // position to the user.
        val userLatLng = LatLng(item.userLat, item.userLng)
        val distance = DistanceUtil.getDistance(LatLng(RiderApplication.nowlat, RiderApplication.nowlog), userLatLng)
        // With nearby purchase there is no fixed shop, so only the rider-to-user distance is
        // shown.
        if (item.isBuyNearby == 1) {//就近购买
            helper.setText(R.id.tv_address, Html.fromHtml("<b>购买地址</b>: 商品可以就近购买"))
            helper.setText(R.id.distance_message, "骑手到用户距离 ${format2Double(getDistance(distance))}")
        } else {
            helper.setText(R.id.tv_address, Html.fromHtml("<b>购买地址</b>: ${item.buyAddr}"))
            // From status 3 the rider-to-user distance is shown. Below 3 the server's distanceShop
            // and distance are shown instead. A null orderStatus throws here.
            if (item.orderStatus!!.toInt() >= 3) {//状态距离
                helper.setText(R.id.distance_message, "骑手到用户距离 ${format2Double(getDistance(distance))}")
            } else {//状态距离
                // Example: distanceShop "1530" becomes "1.53km" in getDistance and stays "1.53km"
                // after format2Double.
                helper.setText(R.id.distance_message, "购买地址到用户距离 ${format2Double(getDistance(item.distanceShop!!.toDouble()))}" + " / 骑手到购买地址距离 ${format2Double(getDistance(item.distance!!.toDouble()))}")
            }
        }
        //处理购买描述
        if (TextUtils.isEmpty(item.buyDescAddress)) {
            helper.getView<TextView>(R.id.tv_address_desc).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_address_desc).visibility = View.VISIBLE
            helper.setText(R.id.tv_address_desc, Html.fromHtml("<b>补充地址说明</b>: ${item.buyDescAddress}"))
        }

        helper.setText(R.id.user_address, Html.fromHtml("<b>收货地址</b>: ${item.sendAddress}"))//收货地址
        helper.setText(R.id.tv_describe, Html.fromHtml("<b>代购商品描述</b>: ${item.orderDetails}"))//这个是用户描述
        helper.setText(R.id.item_sell_price, "预估商品价: ¥${BigDecimalUtils.showNoZeroTwoFloorStr(item.estGoodPrice)}")
        helper.setText(R.id.shipping_expenses, "跑腿费: ¥${BigDecimalUtils.showNoZeroTwoFloorStr(item.riderPrice)}")
        val deliveryTime = item.expectedDeliveryTime
        val tv_remaining_time = helper.getView<TextView>(R.id.tv_remaining_time)
        val ll_time = helper.getView<LinearLayout>(R.id.ll_time)
        getTimeDiffer(deliveryTime, tv_remaining_time, ll_time)

        val contact_user = helper.getView<TextView>(R.id.contact_user)
        val confirm_arrive = helper.getView<TextView>(R.id.confirm_arrive)
        val accept_order = helper.getView<TextView>(R.id.accept_order)
        val confirm_arriveshop = helper.getView<TextView>(R.id.confirm_arriveshop)
        // Type 0 always shows only the accept button. Any other type, or null, picks a button by
        // status: 2 shows arrive-at-shop and 3 shows confirm-delivery. Other statuses hide all
        // three buttons.
        if (orderType == null || orderType != 0) {
            if (item.orderStatus?.toInt() == 2) {
                accept_order.visibility = View.GONE
                confirm_arriveshop.visibility = View.VISIBLE
                confirm_arrive.visibility = View.GONE
            } else if (item.orderStatus?.toInt() == 3) {
                accept_order.visibility = View.GONE
                confirm_arriveshop.visibility = View.GONE
                confirm_arrive.visibility = View.VISIBLE
            } else {
                accept_order.visibility = View.GONE
                confirm_arriveshop.visibility = View.GONE
                confirm_arrive.visibility = View.GONE
            }
        } else {
            accept_order.visibility = View.VISIBLE
            confirm_arriveshop.visibility = View.GONE
            confirm_arrive.visibility = View.GONE
        }

        // INVISIBLE keeps the badge's space in the layout, and the text is cleared so a recycled
        // row shows no old voice length.
        if (TextUtils.isEmpty(item.orderVoiceUrl)) {
            item_id_voice.visibility = View.INVISIBLE
            item_id_voice.text = ""
        } else {
            item_id_voice.visibility = View.VISIBLE
            item_id_voice.text = "${item.orderVoiceLength}''"
        }

        val layout = helper.getView<RelativeLayout>(R.id.all_layout)
        if (orderId == item.orderId) {
            layout.setBackgroundResource(R.drawable.shape_errands_select_layout)
        } else {
            layout.setBackgroundResource(R.drawable.shape_errands_layout)
        }
        // Listeners are set again on every bind so that each lambda captures the item now shown in
        // this recycled row.
        contact_user.text = "联系用户"
        contact_user?.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            mContext.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.userPhone)))
        }
        tv_order_detail?.setOnClickListener {
            // Throws if the item's orderId is null.
            ErrandsOrderDetailActivity.goToPage(mContext, item.orderId!!)
        }
        confirm_arrive?.setOnClickListener {
            // The listener is only called when the confirm view of the dialog is clicked;
            // dismissing the dialog does nothing.
            val dialog = OrderStateChangeTipsDialog(mContext, "您确定送达么？")
            dialog.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                override fun onDialogViewClick() {
                    itemTouchListener?.finishOrder(item.orderId)
                }
            })
            dialog.show()
        }
        accept_order?.setOnClickListener {
            val dialog = OrderStateChangeTipsDialog(mContext, "您确定接单么？")
            dialog.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                override fun onDialogViewClick() {
                    itemTouchListener?.acceptOrder(item.orderId)
                }
            })
            dialog.show()
        }
        // Unlike accept and finish, arriving at the shop goes straight to the listener, passing
        // the whole item and showing no dialog.
        confirm_arriveshop?.setOnClickListener {
            itemTouchListener?.arriveShop(item)
        }
        helper.itemView.setOnClickListener {
            itemTouchListener?.orderSelect(item)
        }

        item_id_voice.setOnClickListener {
            itemTouchListener?.voicePlay(item.orderVoiceUrl)
        }
    }

    /**
     * Rounds to the nearest pixel. Example: at density 2.75, 10dp gives 27.5 + 0.5, which becomes
     * 28.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
    //计时获取时间差
    private fun getTimeDiffer(deliveryTime: Long, overtime: TextView, background: LinearLayout) {
        // Positive means the deadline is still ahead. Zero or a negative value falls into the
        // overdue branch.
        val differTime = deliveryTime - System.currentTimeMillis()
        Log.e("timediffer", "$differTime---")
        // The result is whole minutes, truncated. Example: 5,400,000 ms left gives 90, shown as
        // 剩余90分钟; 125 s overdue gives 2.
        val hour = Math.abs(differTime) / 1000 / 60
        if (differTime > 0) {//未超时
            overtime.text = "剩余${hour}分钟"
            overtime.setTextColor(Color.parseColor("#222222"))
            background.setBackgroundResource(R.mipmap.bg_remaining_time)
            overtime.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.mipmap.icon_clock_black), null, null, null)
            overtime.compoundDrawablePadding = 2
        } else {//已超时
            overtime.text = "已超时${hour}分钟"
            overtime.setTextColor(Color.parseColor("#FFFFFF"))
            background.setBackgroundResource(R.mipmap.bg_time_out)
            overtime.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.mipmap.icon_clock_white), null, null, null)
            overtime.compoundDrawablePadding = 2
        }
    }

    /**
     * Below 1000 the raw double is printed, so 523.7 gives "523.7m". From 1000 up it divides by
     * 1000 with scale 2 through BigDecimalUtils, so 1530 gives "1.53km".
     */
    private fun getDistance(distance: Double): String {
        return if (distance < 1000) {
            "${distance}m"
        } else {
            "${BigDecimalUtils.div(distance, 1000.0, 2)}km"
        }
    }
    //选择已安装的地图导航
    private fun GotoMap(item: OrderDetailResp) {
        // Tries Baidu first, then Gaode, then Tencent. If none is installed, it shows a toast and
        // opens the store page for the Baidu map app.
        if (NavigationUtils.isInstallBaidu(mContext)) {
            MapNavigation(item, MAP_BAIDU)
        } else if (NavigationUtils.isInstallGaoDe(mContext)) {
            MapNavigation(item, MAP_GAODE)
        } else if (NavigationUtils.isInstallTencent(mContext)) {
            MapNavigation(item, MAP_TENCENT)
        } else {
            Toast.makeText(mContext, "您尚未安装百度地图", Toast.LENGTH_LONG).show()
            val uri = Uri.parse("market://details?id=com.baidu.BaiduMap")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            mContext.startActivity(intent)
        }
    }

    //根据订单状态 低于4的时候 导向购买点，高于等于4的时候导向用户点
    private fun MapNavigation(item: OrderDetailResp, mapStatus: String) {
        // A status of 4 or more navigates to the user's coordinates; lower values navigate to the
        // purchase point.
        val type = item.orderstate
        val ordlat = item.ordlat?.toDouble()
        val ordlng = item.ordlng?.toDouble()
        val selllat = item.selllat?.toDouble()
        val selllng = item.selllng?.toDouble()
        val lat = arrayOf(ordlat!!, ordlng!!)//骑手到用户的导航
        val lates = arrayOf(selllat!!, selllng!!)//购买的导航
        if (type.toInt() >= 4) {//状态已经是配送中到了 根据状态导航
            if (mapStatus == MAP_BAIDU) {
                NavigationUtils.baiduGuide(mContext, lat.toDoubleArray())
            } else if (mapStatus == MAP_GAODE) {
                NavigationUtils.gaodeGuide(mContext, lat.toDoubleArray())
            } else if (mapStatus == MAP_TENCENT) {
                NavigationUtils.tencentGuide(mContext, lat.toDoubleArray())
            }
        } else {
            if (mapStatus == MAP_BAIDU) {
                NavigationUtils.baiduGuide(mContext, lates.toDoubleArray())
            } else if (mapStatus == MAP_GAODE) {
                NavigationUtils.gaodeGuide(mContext, lates.toDoubleArray())
            } else if (mapStatus == MAP_TENCENT) {
                NavigationUtils.tencentGuide(mContext, lates.toDoubleArray())
            }
        }
    }

    /**
     * Colors the badge by shop distance in meters: up to 1000 is green, over 1000 up to 3000 is
     * yellow, and above that is red. Example: 2500 gives yellow. A null view does nothing; a null
     * item or distanceShop throws.
     */
    private fun initDishNumber(tv_dishnumer: TextView?, item: ErrandsOrderListResp?) {
        if (tv_dishnumer != null) {
            val parseDouble = (item?.distanceShop!!.toDouble())
            if (parseDouble <= 1000) {
                tv_dishnumer.setBackgroundResource(R.drawable.order_bg_white_green)
            } else if (1000 < parseDouble && parseDouble <= 3000) {
                tv_dishnumer.setBackgroundResource(R.drawable.order_bg_white_yellow)
            } else {
                tv_dishnumer.setBackgroundResource(R.drawable.order_bg_white_red)
            }
        }
    }

    /**
     * 获取当前时间 到 某个日期时间 的时间差
     * 如果时间差为正数 -说明已经过了指定时间了 如果是负数 则显示时间差（距离该时间差还多久）
     */
    private fun getTimeExpend(expireTime: Long): String {
        // Positive elapsed time means the deadline has passed. Example: 75 minutes past gives
        // 已超时1小时15分钟. Exactly zero falls into the remaining branch as 还剩0小时0分钟.
        val timeExpend = System.currentTimeMillis() - expireTime
        //小时
        val hour = 1000 * 60 * 60

        var mMessageString = ""
        if (timeExpend > 0) {//已超时
            val extralHour = timeExpend / hour
            val excludeHourMin = timeExpend - hour * extralHour
            val extralMin = excludeHourMin / (1000 * 60)
            mMessageString = "已超时" + extralHour + "小时" + extralMin + "分钟"
        } else {//未超时
            val extralHour = Math.abs(timeExpend) / hour
            val excludeHourMin = Math.abs(timeExpend) - hour * extralHour
            val extralMin = excludeHourMin / (1000 * 60)
            mMessageString = "还剩" + extralHour + "小时" + extralMin + "分钟"
        }
        return mMessageString
    }

    private fun format2Double(value: String): String {
        // "m" is removed first, so "km" is reduced to "k", which the last replace removes. The
        // check below still reads the original value to keep the unit.
        val new = value.replace("m", "").replace("km", "").replace("k", "")
        // km keeps two decimals; meters are rounded to whole numbers, so "523.7m" becomes "524m".
        return if (value.contains("km")) {
            val result = String.format("%.2f", new.toDouble())
            "${result}km"

        } else {
            val result = String.format("%.0f", new.toDouble())
            "${result}m"
        }
    }

    /**
     * The host implements this to receive row actions. acceptOrder and finishOrder only arrive
     * after the dialog is confirmed, while arriveShop and orderSelect receive the whole item.
     */
    interface ItemTouchListener {
        fun acceptOrder(orderId: String?)
        fun finishOrder(orderID: String?)
        fun orderSelect(item: ErrandsOrderListResp)
        fun arriveShop(orderId: ErrandsOrderListResp)
        fun voicePlay(voiceUrl: String?)
        fun findRiderChangeOrder(orderId: String)
    }
}
