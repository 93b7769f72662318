/*
 * Binds each OrderDetailResp to one row of the rider's order list. From the order's state, the
 * rider type and the selected order, it decides which action buttons, badges, distances,
 * countdowns and colours show. The owning screen sets orderId, riderType and bossOrderData through
 * the setters, and convert reads them on every bind, so new values take effect the next time rows
 * are bound. Order actions are forwarded through ItemTouchListener, some after a confirmation
 * dialog, while the detail and overtime-report links open activities directly. Private helpers
 * turn metre distances and deadline timestamps into display text.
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
import androidx.core.content.ContextCompat
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.common.utils.library.BigDecimalUtils
import com.talrera.common.utils.library.DateUtils
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.StrUtils
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.commdialog.OrderStateChangeTipsDialog
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener
import com.talvirio.liferider.mine.activity.OrderDetailActivity
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.order.activity.OvertimeReportingActivity
import com.talvirio.liferider.utils.NavigationUtils
import com.talvirio.liferider.utils.TimeUtils
import com.talvirio.liferider.widgets.MyCountdownView

/**
 * Rows are recycled, which is why most sections of convert set visibility both ways instead of
 * only showing a view.
 */
class HomeAdapter(data: List<OrderDetailResp>) :
    BaseQuickAdapter<OrderDetailResp, BaseViewHolder>(R.layout.item_home_list1, data) {

    /**
     * Receives every order action from the rows; while it is null, the action buttons do nothing
     * because each call goes through ?.
     */
    var itemTouchListener: ItemTouchListener? = null
    /**
     * Id of the selected order; non-boss rows whose orderID equals it get the highlighted
     * background and button fills.
     */
    var orderId: String? = null
    /**
     * Only compared against 2: value 2 shows food names, hides the shop address, shows the
     * recipient name and relabels the accept button, and any other value takes the default path.
     */
    var riderType = 1
    /**
     * These three keys are passed from GotoMap to MapNavigation to choose which NavigationUtils
     * guide is called; only their equality with each other matters.
     */
    private var MAP_BAIDU = "baidu"
    private var MAP_GAODE = "gaode"
    private var MAP_TENCENT = "tencent"

    fun setOrderCancelListener(orderCancelListener: ItemTouchListener) {
        this.itemTouchListener = orderCancelListener
    }

    fun setCurrentSelectOrder(orderId: String) {
        this.orderId = orderId
    }

    fun setCurrentRiderType(riderType: Int) {
        this.riderType = riderType
    }

    /**
     * Pending transfer records checked for each row to decide whether the transfer-wait banner
     * shows.
     */
    var bossOrderData = ArrayList<ChangeOrderResp>()

    /**
     * Copies into the existing list instead of keeping the caller's reference, so later changes to
     * the caller's list do not reach the rows.
     */
    fun setBossOrderId(bossOrderData: List<ChangeOrderResp>) {
        this.bossOrderData.clear()
        this.bossOrderData.addAll(bossOrderData)
    }

    /**
     * One-shot flag: the first boss row bound while it is true triggers findRiderChangeOrder, then
     * it is cleared. Nothing in this class sets it back to true.
     */
    var isOrderChange = true
    /**
     * Looks the views up first, then configures the row in order: badges, pre-order date, transfer
     * countdown, shop status, distances and names, addresses, food list, plate badge, deadline,
     * state buttons, boss styling, transfer-wait banner and click listeners. A null item or holder
     * leaves the row untouched.
     */
    override fun convert(helper: BaseViewHolder?, item: OrderDetailResp?) {
        if (null == item || null == helper) return
        val deliveryDistance = helper.getView<TextView>(R.id.delivery_distance)
        val selluserDistance = helper.getView<TextView>(R.id.selluser_distance)
        val tvSellStatus = helper.getView<TextView>(R.id.item_sell_status)
        val tvReporting = helper.getView<TextView>(R.id.tv_reporting)
        val tvConfirmYuDing = helper.getView<TextView>(R.id.confirm_yu_ding)
        val rlTransferOrder = helper.getView<RelativeLayout>(R.id.rl_order_transfer)
        val tvLotteryContent = helper.getView<TextView>(R.id.tv_lottery_content)
        val countDown = helper.getView<MyCountdownView>(R.id.count_down)
        val tvOrderTransferTitle = helper.getView<TextView>(R.id.tv_order_title)
        val tv_dairengdaiqu = helper.getView<TextView>(R.id.tv_dairengdaiqu)
        // riderHelp and refundOrder each toggle one badge: 0 hides it and any other value shows
        // it.
        if (item.riderHelp == 0) {
            tv_dairengdaiqu.visibility = View.GONE
        }else{
            tv_dairengdaiqu.visibility = View.VISIBLE
        }
        val tv_money_tui = helper.getView<TextView>(R.id.tv_money_tui)
        if (item.refundOrder == 0) {
            tv_money_tui.visibility = View.GONE
        }else{
            tv_money_tui.visibility = View.VISIBLE
        }
        // Pre-orders (orderType "1") show the expected delivery date and time with a relative day
        // label, which is measured from the end of the reference day.
        if (item.orderType == "1") {
            tvConfirmYuDing.visibility = View.VISIBLE
            // The reference day is the server currentTime when it is non-zero, otherwise the
            // device clock. Only the text before the first space, the date, is used.
            val timeData = if (item.currentTime.toInt() != 0) {
                DateUtils.getDateToHH(item.currentTime)
            } else {
                DateUtils.getDateToHH(System.currentTimeMillis())
            }
            val timeNewData = timeData.split(" ")
            //当天最后一秒的时间戳
            val todayEnd = TimeUtils.dateToStamp(timeNewData[0] + " 23:59:59").toLong()
            // expectedDeliveryTime goes through the same dateToStamp parser as todayEnd, so both
            // must be in the format that parser accepts.
            val expectedTime = TimeUtils.dateToStamp(item.expectedDeliveryTime).toLong()
            val dayText = if (expectedTime > todayEnd) {
                // days counts whole 24-hour periods past the end of the reference day. Delivery at
                // 10:00 the next day is about 10 h past, giving 0 and the tomorrow label. 10:00
                // two days ahead is 34 h, giving 1. 10:00 four days ahead is 82 h, giving 3 and
                // the "3 days later" text.
                val days = ((expectedTime - todayEnd) / 86400000L).toInt()
                if (days == 0) " （明天） " else if (days == 1) " （后天） " else " （" + days + "天后） "
            } else {
                " （今天） "
            }
            // Expects one space between the date and the time; expectedData[1] is the time part.
            val expectedData = item.expectedDeliveryTime!!.split(" ")
            tvConfirmYuDing.text = "预订单：" + expectedData[0] + dayText + expectedData[1]
        } else tvConfirmYuDing.visibility = View.GONE

        // orderReportFlag 1 shows the overtime-report link; its click handler is bound further
        // down in either case.
        if (item.orderReportFlag == 1) tvReporting.visibility = View.VISIBLE
        else tvReporting.visibility = View.GONE

        // States 1 and 2 differ only in the banner title. Both show the remaining time from
        // waitTime, start the countdown at waitTime * 1000 and refresh the text every 1000 ms with
        // the remaining time converted back to the same unit.
        if (item.haxChangIng == 1) { //等待转单中....
            rlTransferOrder.visibility = View.VISIBLE
            tvOrderTransferTitle.text = "订单转单中…"
            val dateMinute = com.talvirio.liferider.utils.DateUtils.getDateMinute(item.waitTime)
            tvLotteryContent.text = "剩余$dateMinute"
            countDown.start(item.waitTime * 1000)
            countDown.setOnCountdownIntervalListener(1000) { mcd, time ->
                val dateMinute = com.talvirio.liferider.utils.DateUtils.getDateMinute(time / 1000)
                tvLotteryContent.text = "剩余$dateMinute"
            }
            // When the countdown ends, the display is zeroed, the timer stopped and the banner
            // hidden. The item is not changed, so a later bind with the same waitTime shows the
            // banner again.
            countDown.setOnCountdownEndListener { c ->
                c.allShowZero()
                c.stop()
                rlTransferOrder.visibility = View.GONE
            }
        } else if (item.haxChangIng == 2) { //订单转回平台中.
            rlTransferOrder.visibility = View.VISIBLE
            tvOrderTransferTitle.text = "转回平台中…"
            val dateMinute = com.talvirio.liferider.utils.DateUtils.getDateMinute(item.waitTime)
            tvLotteryContent.text = "剩余$dateMinute"
            countDown.start(item.waitTime * 1000)
            countDown.setOnCountdownIntervalListener(1000) { mcd, time ->
                val dateMinute = com.talvirio.liferider.utils.DateUtils.getDateMinute(time / 1000)
                tvLotteryContent.text = "剩余$dateMinute"
            }
            countDown.setOnCountdownEndListener { c ->
                c.allShowZero()
                c.stop()
                rlTransferOrder.visibility = View.GONE
            }
        } else {
            // Stopping the timer here keeps a recycled row's earlier countdown from updating or
            // hiding this row's banner.
            rlTransferOrder.visibility = View.GONE
            countDown.stop()
        }

        /**
         * 点击上报超时
         */
        tvReporting.setOnClickListener{
            // Opens the overtime-report screen without going through the listener; a null orderID
            // makes the click do nothing.
            item.orderID?.let { it1 -> OvertimeReportingActivity.goToPage(mContext, it1) }
        }
        // The shop status label shows only when cookingOverConfirmState is non-empty. For
        // orderstate "12" it shows a fixed refund-agreed text instead of that state. Boss rows use
        // the yellow style and others the red outline in both cases.
        if (TextUtils.isEmpty(item.cookingOverConfirmState)) {
            tvSellStatus.visibility=View.GONE

        } else {
            tvSellStatus.visibility = View.VISIBLE
            if (item.orderstate.equals("12")){
                tvSellStatus.text = "商家已同意退款"
                if (item.isBossOrder == "1") {
                    tvSellStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffe577))
                    tvSellStatus.setBackgroundResource(R.drawable.shape_bg_ffe577)
                } else {
                    tvSellStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_discount_price))
                    tvSellStatus.setBackgroundResource(R.drawable.shape_bg_red_empty)
                }
            } else {
                tvSellStatus.text = item.cookingOverConfirmState
                if (item.isBossOrder == "1") {
                    tvSellStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffe577))
                    tvSellStatus.setBackgroundResource(R.drawable.shape_bg_ffe577)
                } else {
                    tvSellStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_discount_price))
                    tvSellStatus.setBackgroundResource(R.drawable.shape_bg_red_empty)
                }
            }
        }



        // Below orderstate 4, unless riderType is 2, the row shows two distances (rider to shop,
        // shop to user) and the shop name; otherwise it shows one distance, rider to user.
        // orderstate must parse as an integer and the coordinate strings must be non-null numbers,
        // or this throws.
        if (item.orderstate.toInt() < 4 && riderType != 2) {
            selluserDistance.visibility = View.VISIBLE
            val SellInfoLatLng =
                LatLng(item.selllat!!.toDouble(), item.selllng!!.toDouble())

            /**
             * 经纬度对象（这是从服务器中获取）
             */
            val OrdLatLng = LatLng(item.ordlat!!.toDouble(), item.ordlng!!.toDouble())
            //骑手到商家距离返回的是米
            //计算两点间的距离（单位：米）
            val distance1 = DistanceUtil.getDistance(
                LatLng(RiderApplication.getNowlat(), RiderApplication.getNowlog()),
                SellInfoLatLng
            )
            /**
             * 从商家到用户计算两点间的距离（单位：米）
             */
            val distance2 = DistanceUtil.getDistance(
                OrdLatLng, SellInfoLatLng
            )

            // getDistance turns metres into unit text and format2Double rounds it. 850.4 m becomes
            // "850.4M" and then "850M"; 2500.0 m is divided by 1000, suffixed KM and ends as
            // "2.50KM".
            deliveryDistance.text ="骑手到商家 " + format2Double(getDistance(distance1))
            selluserDistance.text ="商家到用户 " + format2Double(getDistance(distance2))

            if (riderType == 2) {
                var tv_address = helper.getView<TextView>(R.id.tv_address)
                tv_address.visibility = View.GONE
                val tvuseraddress = helper.getView<TextView>(R.id.tv_username)
                tvuseraddress?.text = item.sendUserName
            } else {

                var tv_address = helper.getView<TextView>(R.id.tv_address)
                tv_address.visibility = View.VISIBLE

                val tvuseraddress = helper.getView<TextView>(R.id.tv_username)
                tvuseraddress?.text = item.sellInfoName
            }
        } else {
            selluserDistance.visibility = View.GONE
            // Only the order coordinates are parsed in this branch, not the shop ones.
            val OrdLatLng = LatLng(item.ordlat!!.toDouble(), item.ordlng!!.toDouble())
            val distance1 = DistanceUtil.getDistance(
                LatLng(RiderApplication.getNowlat(), RiderApplication.getNowlog()),
                OrdLatLng
            )
            deliveryDistance.text ="骑手到用户 " + format2Double(getDistance(distance1))

            if (riderType == 2) {
                var tv_address = helper.getView<TextView>(R.id.tv_address)
                tv_address.visibility = View.GONE
                val tvuseraddress = helper.getView<TextView>(R.id.tv_username)
                tvuseraddress?.text = item.sendUserName
            } else {
                var tv_address = helper.getView<TextView>(R.id.tv_address)
                tv_address.visibility = View.VISIBLE

                val tvuseraddress = helper.getView<TextView>(R.id.tv_username)
                // Shows the recipient name followed by the shop name in parentheses.
                tvuseraddress?.text = item.sendUserName+"("+item.sellInfoName+")"
            }
        }


        // A non-empty sellPartZone is shown in brackets in orange before the address.
        // Html.fromHtml renders the bold label and font colour, so the address text is parsed as
        // HTML along with it.
        if (EmptyUtils.isEmpty(item.sellPartZone)) {
            val tv_address = helper.getView<TextView>(R.id.tv_address)
            tv_address.text = Html.fromHtml("<b>商家地址: </b>" + item.sellInfoAddress)
        } else {
            val tv_address = helper.getView<TextView>(R.id.tv_address)
            tv_address.text = Html.fromHtml("<b>商家地址: </b><font color='#FF6200'>[" + item.sellPartZone + "]</font>" + item.sellInfoAddress)
        }

        val user_address = helper.getView<TextView>(R.id.user_address)
        //用户有新地址时显示新地址
        if (!TextUtils.isEmpty(item.newSendAddress)) {
            user_address.text="用户新地址: "+item.newSendAddress
            user_address.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4c21))
        } else {
            user_address.text = "用户地址: " + item.sendAddress
            user_address.setTextColor(ContextCompat.getColor(mContext, R.color.color_primary))
        }

        var tv_sku = helper.getView<TextView>(R.id.tv_sku)

        val tv_sku_all = helper.getView<View>(R.id.tv_sku_all)

        var tv_paytext = helper.getView<TextView>(R.id.tv_paytext)
        // Food names are listed only for riderType 2, and foods must then be non-null. Names are
        // joined with " | " and no trailing separator, so A, B, C becomes "A | B | C". An empty
        // list hides the row.
        if (riderType ==2) {

            val foods = item.foods!!
            if (foods.isNotEmpty()) {
                tv_sku_all.visibility = View.VISIBLE
                val stringBuffer = StringBuffer()
                for (i in foods.indices) {
                    if (i == foods.size - 1) {
                        stringBuffer.append(foods[i].dishOrderName)
                    } else {
                        stringBuffer.append(foods[i].dishOrderName + " | ")
                    }
                }
                Log.e("当前规格", stringBuffer.toString())
                tv_sku.text = stringBuffer.toString()

            }else{
                tv_sku_all.visibility = View.GONE
            }

        }else{
            tv_sku_all.visibility = View.GONE

        }
        // Colours the plate badge from item.distance; see initDishNumber.
        initDishNumber(helper.getView(R.id.tv_dishnumer), item)


        var tv_medal_number = helper.getView<TextView>(R.id.tv_medal_number)
        tv_medal_number.text = "x " + item.medalnumber

        var contactUser = helper.getView<TextView>(R.id.contact_user)
        val orderstate = item.orderstate
        val tvConfirmArrive = helper.getView<TextView>(R.id.confirm_arrive)
        val tvAccpetOrder = helper.getView<TextView>(R.id.accept_order)
        val tvConfirmArriveshop = helper.getView<TextView>(R.id.confirm_arriveshop)
        val tvConfirmDismiss = helper.getView<TextView>(R.id.confirm_dismiss)
        val confirm_get_food = helper.getView<TextView>(R.id.confirm_get_food)
        val llBoss = helper.getView<LinearLayout>(R.id.ll_boss)
        val llParent = helper.getView<LinearLayout>(R.id.ll_container)
        val llOrderLayout = helper.getView<RelativeLayout>(R.id.all_layout)
        val layoutparams = llOrderLayout.layoutParams as RelativeLayout.LayoutParams
        val tvTimeDiffer = helper.getView<TextView>(R.id.overtime)
        // The deadline label shows only when expectedDeliveryTime exists, and orderstate must then
        // be non-null.
        if (item.expectedDeliveryTime != null) {
            tvTimeDiffer.visibility = View.VISIBLE
            getTimeDiffer(item.expectedDeliveryTime!!, tvTimeDiffer, orderstate!!)
        } else {
            tvTimeDiffer.visibility = View.GONE
        }
        // Buttons by orderstate: "2" shows accept, and "3" shows accept, arrive-at-shop or pickup
        // depending on the boss notification and arrival time. "4" shows delivered, and "12" shows
        // dismiss. Each branch sets the visibility of every button it handles.
        if (orderstate == "2") {

            // riderType 2 changes only the label; the click still goes through acceptOrder or
            // bossAcceptOrder.
            if (riderType == 2) {
                tvAccpetOrder.text = "开始配送"
            } else {
                tvAccpetOrder.text = "接单"
            }
            tvConfirmArriveshop.visibility = View.GONE
            tvConfirmArrive.visibility = View.GONE
            tvAccpetOrder.visibility = View.VISIBLE
            confirm_get_food.visibility=View.GONE
            tvConfirmDismiss.visibility=View.GONE
        } else if (orderstate == "3") {

            tvConfirmDismiss.visibility=View.GONE
            tvConfirmArrive.visibility = View.GONE
            // For boss orders, an empty or "0" riderNotifyBoss keeps the accept button. Any other
            // value continues like a normal order, where the arrival time chooses between
            // arrive-at-shop and pickup.
            if (item.isBossOrder == "1") {
                if (TextUtils.isEmpty(item.riderNotifyBoss) || item.riderNotifyBoss.equals("0")) {
                    tvAccpetOrder.visibility = View.VISIBLE
                    tvConfirmArriveshop.visibility = View.GONE
                    confirm_get_food.visibility = View.GONE
                    tvConfirmDismiss.visibility=View.GONE
                } else {
                    tvAccpetOrder.visibility = View.GONE
                    // An empty riderArrivedTime shows arrive-at-shop; a non-empty one shows pickup
                    // instead.
                    if (StrUtils.isEmpty(item.riderArrivedTime)) {
                        tvConfirmArriveshop.visibility = View.VISIBLE
                        confirm_get_food.visibility = View.GONE
                    } else {
                        tvConfirmArriveshop.visibility = View.GONE
                        confirm_get_food.visibility = View.VISIBLE
                    }
                    tvConfirmDismiss.visibility=View.GONE
                }

            } else {
                if (StrUtils.isEmpty(item.riderArrivedTime)) {
                    tvConfirmArriveshop.visibility = View.VISIBLE
                    confirm_get_food.visibility = View.GONE
                } else {
                    tvConfirmArriveshop.visibility = View.GONE
                    confirm_get_food.visibility = View.VISIBLE
                }
                tvConfirmDismiss.visibility=View.GONE
                tvAccpetOrder.visibility = View.GONE


            }

        } else if (orderstate == "4") {
            tvConfirmDismiss.visibility=View.GONE
            tvConfirmArriveshop.visibility = View.GONE
            tvConfirmArrive.visibility = View.VISIBLE
            tvAccpetOrder.visibility = View.GONE
            confirm_get_food.visibility=View.GONE
        }else if (orderstate == "12") {

            tvConfirmArriveshop.visibility = View.GONE
            tvConfirmArrive.visibility = View.GONE
            tvAccpetOrder.visibility = View.GONE
            confirm_get_food.visibility=View.GONE
            tvConfirmDismiss.visibility=View.VISIBLE

        }
        val llOrderDetail = helper.getView<TextView>(R.id.tv_order_detail)




        // Boss rows get white text on the discount-price colour, zero margins and white-fill
        // button shapes, and they fire the one-time findRiderChangeOrder. Other rows use dark
        // text, a grey container, 8dp side margins and the selection highlight. The selection
        // highlight never applies to boss rows.
        if (item.isBossOrder == "1") {
            helper.getView<TextView>(R.id.tv_username)?.setTextColor(
                ContextCompat.getColor(mContext, R.color.white))
            helper.getView<TextView>(R.id.tv_address)?.setTextColor(
                ContextCompat.getColor(mContext,R.color.white))
            helper.getView<TextView>(R.id.user_address)?.setTextColor(
                ContextCompat.getColor(mContext, R.color.white))
            helper.getView<TextView>(R.id.tv_paytext)?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            helper.getView<TextView>(R.id.tv_medal_number)?.setTextColor(ContextCompat.getColor(mContext, R.color.white))

            // Only the first boss row bound while isOrderChange is true requests transfer data.
            if (isOrderChange) {
                itemTouchListener?.findRiderChangeOrder(item.orderID)
                isOrderChange = false
            }
            llBoss.visibility = View.VISIBLE
            llParent.setBackgroundColor(mContext.getResources().getColor(R.color.text_discount_price))
            llOrderLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_discount_price))
            // layoutparams is the view's own params object, so setMargins changes it in place.
            layoutparams.setMargins(0, 0, 0, 0)

            deliveryDistance.setTextColor(Color.WHITE)
            selluserDistance.setTextColor(Color.WHITE)
            llOrderDetail.setBackgroundResource(R.drawable.shape_bg_5172e6_solid_fff)
            contactUser.setBackgroundResource(R.drawable.shape_bg_5172e6_solid_fff)



        } else {
            helper.getView<TextView>(R.id.tv_username)?.setTextColor(
                ContextCompat.getColor(mContext, R.color.black))
            helper.getView<TextView>(R.id.tv_address)?.setTextColor(
                ContextCompat.getColor(mContext,R.color.color_444455))
            // Non-boss pre-orders get the highlight address colour and others the primary colour;
            // this replaces the colour set in the address section above.
            if (item.orderType == "1" ){
                helper.getView<TextView>(R.id.user_address).setTextColor(mContext.getResources().getColor(R.color.color_ff4c21))
            }else{
                helper.getView<TextView>(R.id.user_address).setTextColor(mContext.getResources().getColor(R.color.color_primary))
            }
            helper.getView<TextView>(R.id.tv_paytext)?.setTextColor(ContextCompat.getColor(mContext, R.color.color_primary))
            helper.getView<TextView>(R.id.tv_medal_number)?.setTextColor(ContextCompat.getColor(mContext, R.color.color_primary))

            llBoss.visibility = View.GONE
            if (orderId == item.orderID) {
                llOrderLayout.setBackgroundResource(R.drawable.shape_dining_selectshop_layout)
            } else {
                llOrderLayout.setBackgroundResource(R.drawable.shape_dining_shop_layout)

            }
            llParent.setBackgroundColor(
                ContextCompat.getColor(
                    mContext, R.color.color_gray_f2
                )
            )
            // Only the first row gets a 6dp top margin. At density 2.0, 8dp becomes 16px and 6dp
            // becomes 12px through dip2px.
            if (helper.getAdapterPosition() == 0) {
                layoutparams.setMargins(dip2px(mContext, 8f), dip2px(mContext, 6f), dip2px(mContext, 8f), 0)
            } else {
                layoutparams.setMargins(dip2px(mContext, 8f), 0, dip2px(mContext, 8f), 0)
            }
            deliveryDistance.setTextColor(mContext.getResources().getColor(R.color.color_gray_b6))
            selluserDistance.setTextColor(mContext.getResources().getColor(R.color.color_gray_b6))

            if (orderId == item.orderID) {
                llOrderDetail.setBackgroundResource(R.color.color_orderbg)
                contactUser.setBackgroundResource(R.color.color_orderbg)
            } else {
                llOrderDetail.setBackgroundResource(R.color.white)
                contactUser.setBackgroundResource(R.color.white)
            }
        }
        // The transfer-wait banner needs an entry for this order whose targetRiderId is not the
        // current user, whose expireTime has not passed and whose status is 1.
        val llBossWait = helper.getView<View>(R.id.layout_bosswait)

        if (bossOrderData.size > 0) {
            // The banner ends visible exactly when some entry qualifies: the loop breaks at the
            // first qualifying entry, and every entry before it hides the banner.
            for (i in bossOrderData.indices) {
                if (bossOrderData[i].orderId == item.orderID) {
                    // The user id is parsed to Int for the comparison; a null id compares unequal,
                    // so the banner can still show.
                    if (!(bossOrderData[i].targetRiderId == UserInfoUtils.getUserId()?.toInt()) && bossOrderData[i].expireTime - System.currentTimeMillis() >= 0 && bossOrderData[i].status == 1) {
                        llBossWait.visibility = View.VISIBLE
                        llBossWait.findViewById<TextView>(R.id.bosswait_time).text = getTimeExpend(bossOrderData[i].expireTime)
                        // The empty listener makes the banner clickable, so taps on it are
                        // consumed and do not reach the row's own click handler.
                        llBossWait.setOnClickListener({  })
                        // Refresh asks the owner to reload transfer data for this order.
                        llBossWait.findViewById<TextView>(R.id.bosswait_refresh).setOnClickListener({
                            itemTouchListener?.findRiderChangeOrder(item.orderID)
                        })
                       break
                    } else {
                        llBossWait.visibility = View.GONE
                    }
                } else {
                    llBossWait.visibility = View.GONE
                }
            }

        } else {
            llBossWait.visibility=View.GONE
        }
        run {
            // The contact, detail, confirm, accept, arrive-shop, dismiss, pickup and row click
            // listeners are bound here for every row.


            if (item.orderstate.toInt() < 4 && riderType!=2){
                // Same split as the distance section: before state 4, unless riderType is 2, the
                // button contacts the shop, and otherwise it contacts the user.
                contactUser.setText("联系商家")
                contactUser?.setOnClickListener {
                    if (itemTouchListener != null) {
                        if (item.sellInfoPhone != null) {
                            // A null sellInfoPhone makes the click do nothing. When a phone
                            // exists, isPrivacyPhone and orderFinishedExpireTime must be non-null
                            // or the click throws.
                            itemTouchListener?.sellInfoPhone(item.sellInfoPhone!!,item.isPrivacyPhone!!,item.orderFinishedExpireTime!!)
                        }
                    }
                }

            }else{
                contactUser.setText("联系用户")
                contactUser?.setOnClickListener {
                    if (itemTouchListener != null) {
                        // userVirtualPhone is passed when present, otherwise an empty string;
                        // nothing is sent while sendPhone is null.
                        if (item.userVirtualPhone!=null){
                            if (item.sendPhone!=null){
                                itemTouchListener?.sendPhone(item.sendPhone!!,item.isPrivacyPhone!!,item.orderFinishedExpireTime!!,item.userVirtualPhone!!)
                            }
                        } else{
                            if (item.sendPhone!=null){
                                itemTouchListener?.sendPhone(item.sendPhone!!,item.isPrivacyPhone!!,item.orderFinishedExpireTime!!,"")
                            }

                        }

                    }
                }

            }

            llOrderDetail?.setOnClickListener {
                // Passes the item itself along with its id to the detail screen.
                item.orderID?.let { it1 -> OrderDetailActivity.goToPage(mContext, it1,item) }
            }
            tvConfirmArrive?.setOnClickListener {
                // Delivery and acceptance ask first in OrderStateChangeTipsDialog; the listener is
                // called only from the dialog's confirm callback.
                val myMealDialog = OrderStateChangeTipsDialog(mContext,"您确定送达么？")
                myMealDialog.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                    override fun onDialogViewClick() {
                        itemTouchListener?.finishOrder(item.orderID)
                    }

                })
                myMealDialog.show()
            }

            tvAccpetOrder?.setOnClickListener {
                val myMealDialog = OrderStateChangeTipsDialog(mContext,"您确定接单么？")
                myMealDialog.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                    override fun onDialogViewClick() {
                        // Boss orders go to bossAcceptOrder and all others to acceptOrder.
                        if (item.isBossOrder == "1") {
                                itemTouchListener?.bossAcceptOrder(item.orderID)
                        }else{
                            itemTouchListener?.acceptOrder(item.orderID)
                        }
                    }

                })
                myMealDialog.show()
            }


            // Arrive-at-shop and dismiss pass the whole item, while pickup passes only the id;
            // none of the three shows a dialog.
            tvConfirmArriveshop?.setOnClickListener {
                itemTouchListener?.arriveShop(item)
            }
            tvConfirmDismiss?.setOnClickListener {

                itemTouchListener?.confirmDismiss(item)
            }

            confirm_get_food?.setOnClickListener {
                itemTouchListener?.sureCatchFood(item.orderID)//确认取餐
            }
            // A tap elsewhere on the row reports the selection. The highlight in convert follows
            // orderId, which only setCurrentSelectOrder changes.
            helper.itemView.setOnClickListener {
                itemTouchListener?.orderSelect(item)
            }
        }


    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 is 5.0, so 5px.
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Subtracts the current time from the parsed deadline and takes whole minutes of the absolute
     * difference. More than 10 minutes left is grey, 10 or fewer is amber, and zero or negative
     * shows the overtime text. For example, 25.5 minutes left shows 25 in grey, and 7 minutes late
     * shows 7 in the overtime style.
     */
    private fun getTimeDiffer(expectedDeliveryTime: String, overtime: TextView, orderstate: String) {
        val timeDiffer = DateUtils.stringToLong(expectedDeliveryTime) - System.currentTimeMillis()
        Log.e("timediffer", "$timeDiffer---")
        val m = Math.abs(timeDiffer) / 1000 / 60
        if (timeDiffer > 0) {
            if (m > 10) {
                overtime.text = "剩余$m" + "分钟"
                overtime.setTextColor(Color.parseColor("#222222"))
                overtime.setBackgroundResource(R.drawable.shape_f2f2f2_r4)
            } else {
                overtime.text = "剩余$m" + "分钟"
                overtime.setTextColor(Color.parseColor("#ff8900"))
                overtime.setBackgroundResource(R.drawable.shape_fffeea_r4)
            }
        } else {
            overtime.text = "已超时$m" + "分钟"
            overtime.setTextColor(Color.parseColor("#ff6200"))
            overtime.setBackgroundResource(R.drawable.shape_fff6ea_r4)
        }
    }

    /**
     * Empty text yields "0M". Any other text is parsed as metres, so it must be numeric, and then
     * formatted the same way as the Double overload.
     */
    private fun getDistance(distance: String): String {
        return if (TextUtils.isEmpty(distance)) {
            "0M"
        } else {
            val distance1 = distance.toDouble()
            if (distance1 < 1000) distance1.toString() + "M" else {
                BigDecimalUtils.div(distance1, 1000.0, 2).toString() + "KM"
            }
        }
    }

    /**
     * Below 1000 the metre value keeps its decimals, so 850.4 gives "850.4M". From 1000 upward it
     * is divided by 1000 at scale 2 and suffixed KM.
     */
    private fun getDistance(distance1: Double): String {
        return if (distance1 < 1000) {
            distance1.toString() + "M"
        } else {
            BigDecimalUtils.div(distance1, 1000.0, 2).toString() + "KM"
        }
    }


    /**
     * 点击导航
     */
    private fun GotoMap(item: OrderDetailResp) {
        // Tries the navigation apps in a fixed order: the Baidu check, then MAP_GAODE, then
        // MAP_TENCENT. If none is installed, it shows a toast and opens an app store page through
        // an ACTION_VIEW intent.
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

    private fun MapNavigation(item: OrderDetailResp, mapStatus: String) {


        // orderstate 4 or above navigates to the order coordinates and lower values to the shop.
        // All four coordinate strings are parsed first, so any null one throws even if its point
        // is not used.
        val orderstate = item.orderstate.toInt()
        val lat = item.ordlat!!.toDouble()
        val lng = item.ordlng!!.toDouble()

        val sellInfolat = item.selllat!!.toDouble()
        val sellInfolng = item.selllng!!.toDouble()
        val endPoint = doubleArrayOf(lat, lng)
        val sellInfo = doubleArrayOf(sellInfolat, sellInfolng)
        if (orderstate >= 4) {//导航到用户地址
            if (mapStatus == MAP_BAIDU) {
                NavigationUtils.baiduGuide(mContext, endPoint)
            } else if (mapStatus == MAP_GAODE) {
                NavigationUtils.gaodeGuide(mContext, endPoint)
            } else if (mapStatus == MAP_TENCENT) {
                NavigationUtils.tencentGuide(mContext, endPoint)
            }
        } else {
            //商家取餐
            if (mapStatus == MAP_BAIDU) {
                NavigationUtils.baiduGuide(mContext, sellInfo)
            } else if (mapStatus == MAP_GAODE) {
                NavigationUtils.gaodeGuide(mContext, sellInfo)
            } else if (mapStatus == MAP_TENCENT) {
                NavigationUtils.tencentGuide(mContext, sellInfo)
            }
        }
    }

    /**
     * The background band comes from distance: up to 1000 green, up to 3000 yellow, beyond that
     * red. The outlined variant is used when there is no plate number, and the plate text is only
     * shown when one exists. distance must be non-null.
     */
    private fun initDishNumber(tvDishumber: TextView?, item: OrderDetailResp) {
        if (tvDishumber != null) {
            val distance = item.distance!!.toDouble()
            // The text is cleared first so a recycled view does not keep an earlier plate number
            // when this item has none.
            tvDishumber.text = ""
            if (distance <= 1000) {
                if (StrUtils.isEmpty(item.plateNumber)) {
                    tvDishumber.setBackgroundResource(R.drawable.order_bg_white_green)
                } else {
                    tvDishumber.setBackgroundResource(R.drawable.order_bg_green)
                    tvDishumber.text=item.plateNumber
                }
            } else if (distance > 1000 && distance <= 3000) {
                if (StrUtils.isEmpty(item.plateNumber)) {
                    tvDishumber.setBackgroundResource(R.drawable.order_bg_white_yellow)
                } else {
                    tvDishumber.setBackgroundResource(R.drawable.order_bg_yellow)
                    tvDishumber.text=item.plateNumber
                }
            } else {
                if (StrUtils.isEmpty(item.plateNumber)) {
                    tvDishumber.setBackgroundResource(R.drawable.order_bg_white_red)
                } else {
                    tvDishumber.setBackgroundResource(R.drawable.order_bg_red)
                    tvDishumber.text = item.plateNumber
                }
            }
        }
    }

    /**
     * Splits the gap between now and expireTime into hours and leftover minutes. A passed deadline
     * gets the overtime prefix; otherwise the text shows the time remaining. For example, 90.5
     * minutes left gives 1 hour 30 minutes, and exactly now counts as 0 hours 0 minutes remaining.
     */
    private fun getTimeExpend(expireTime: Long): String {
        val timeDiffer = System.currentTimeMillis() - expireTime
        return if (timeDiffer > 0) {
            val hours = timeDiffer / (60 * 60 * 1000)
            val minutes = (timeDiffer - hours * (60 * 60 * 1000)) / (60 * 1000)
            "已超时" + hours + "小时" + minutes + "分钟"
        } else {
            val longTime = Math.abs(timeDiffer)
            val hours = longTime / (60 * 60 * 1000)
            val minutes = (longTime - hours * (60 * 60 * 1000)) / (60 * 1000)
            "还剩" + hours + "小时" + minutes + "分钟"
        }
    }
    /**
     * Strips the unit letters, then formats KM values to two decimals and metre values to none:
     * "850.4M" gives "850M" and "2.5KM" gives "2.50KM". The input must be in the form getDistance
     * produces, or the remaining text will not parse.
     */
    private fun format2Double(str: String): String {
        var distance = str.replace("M", "").replace("KM", "").replace("K", "")
        return if (str.contains("KM")){
            val format = String.format("%.2f", distance.toDouble())
            "$format" + "KM"
        } else{
            val format = String.format("%.0f", distance.toDouble())
            "$format" + "M"
        }

    }
    /**
     * Implemented by the owning screen; each method matches one control or gesture on a row and
     * receives the order id or the whole item.
     */
    interface ItemTouchListener {

        fun arriveShop(orderId: OrderDetailResp?)
        fun confirmDismiss(orderId: OrderDetailResp?)

        fun bossAcceptOrder(orderId: String?)

        fun acceptOrder(orderId: String?)

        fun finishOrder(orderID: String?)
        fun orderSelect(item: OrderDetailResp?)

        fun findRiderChangeOrder(orderId: String?)

        fun sureCatchFood(orderId: String?)

        /**
         * isPrivacyPhone and orderFinishedExpireTime are passed through unchanged;
         * userVirtualPhone is empty when the order has none.
         */
        fun sendPhone(sendPhone: String, isPrivacyPhone: Int, orderFinishedExpireTime: Int,userVirtualPhone:String)

        fun sellInfoPhone(sellInfoPhone: String, isPrivacyPhone: Int, orderFinishedExpireTime: Int)
    }

}
