/*
 * Binds mall order rows in a list: convert fills each row from a MallOrderListResp and turns its
 * taps into ItemTouchListener callbacks. Distances are measured from the rider's position in
 * RiderApplication.nowlat/nowlog with Baidu's DistanceUtil, then turned into text by getDistance
 * and format2Double. The host sets orderType, riderType and orderId before binding. These decide
 * which action button shows, which name and address layout is used, and which row is highlighted.
 * The private helpers for time labels and map navigation read only their arguments, mContext and
 * the MAP_ keys.
 */
package com.talvirio.liferider.mine.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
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
import com.talrera.common.utils.library.StrUtils
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.commdialog.OrderStateChangeTipsDialog
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener
import com.talvirio.liferider.mine.activity.MallOrderDetailActivity
import com.talvirio.liferider.mine.data.resp.MallOrderListResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.utils.NavigationUtils

import java.text.ParseException

/**
 * Row views come from the R.layout.item_home_list_mall layout. The base adapter calls convert for
 * each visible item, so every view that convert changes must be set again on every bind.
 */
class HomeAdapter_Mall(data: List<MallOrderListResp>) :
    BaseQuickAdapter<MallOrderListResp, BaseViewHolder>(R.layout.item_home_list_mall, data) {

    /**
     * convert calls finishOrder and acceptOrder only after the user confirms in an
     * OrderStateChangeTipsDialog. It calls arriveShop and orderSelect straight from the tap.
     */
    interface ItemTouchListener {
        //送达
        fun finishOrder(orderID: String?)

        //接单
        fun acceptOrder(orderId: String?)

        fun findRiderChangeOrder(orderId: String?)

        //到店
        fun arriveShop(orderId: MallOrderListResp?)

        fun orderSelect(item: MallOrderListResp?)
    }

    /**
     * Each call goes through ?. so while this is null, taps on the buttons and rows do nothing.
     */
    var itemTouchListener: ItemTouchListener? = null
    /**
     * convert compares this with each item's orderId to choose the highlighted background.
     */
    var orderId: String? = null
    /**
     * 0 shows only the accept button; any other value picks the button from item.riderStatus. The
     * order detail tap unwraps this with !!, so a null here throws there.
     */
    var orderType: Int? = 0
    /**
     * 2 hides the shop address and shows only sendUserName as the row title.
     */
    var riderType: Int = 1
    /**
     * MapNavigation matches its mapStatus argument against these three keys to pick the navigation
     * app.
     */
    private var MAP_BAIDU = "baidu"
    private var MAP_GAODE = "gaode"
    private var MAP_TENCENT = "tencent"

    fun setOrderType(type: Int = 0) {
        orderType = type
    }

    fun setOrderCancelListener(orderCancelListener: ItemTouchListener) {
        this.itemTouchListener = orderCancelListener
    }


    /**
     * Both delegate to the backing properties, so writing currentSelectOrder writes orderId and
     * writing currentRiderType writes riderType.
     */
    var currentSelectOrder by ::orderId
    var currentRiderType by ::riderType

    override fun convert(helper: BaseViewHolder, item: MallOrderListResp?) {
        // A null item returns before any view is touched.
        if (item == null || helper == null) {
            return
        }
        val delivery_distance = helper?.getView(R.id.delivery_distance) as TextView
        val selluser_distance = helper?.getView(R.id.selluser_distance) as TextView
        val item_sell_status = helper?.getView(R.id.item_sell_status) as TextView
        // Before state 4 the row shows rider-to-shop and shop-to-customer distances; from state 4
        // on it shows only rider-to-customer. A null seller or order coordinate throws at !!.
        if (item.orderState.toInt() < 4 && riderType != 2) {
            selluser_distance.visibility = View.VISIBLE
            var sellLatLng = LatLng(item.selllat!!.toDouble(), item.selllng!!.toDouble())
            var customerLatLng = LatLng(item.ordlat!!.toDouble(), item.ordlng!!.toDouble())
            // DistanceUtil returns metres, which getDistance(Double) and then format2Double turn
            // into text.
            val nowToSellLatLngDistance = DistanceUtil.getDistance(
                LatLng(
                    RiderApplication.nowlat,
                    RiderApplication.nowlog
                ), sellLatLng
            )
            val sellToCustomerLatLngDistance =
                DistanceUtil.getDistance(customerLatLng, sellLatLng)
            // Example: 850.37 m becomes "850.37M" and then "850M". A distance of 1000 m or more
            // becomes a KM string that format2Double prints with two decimals.
            delivery_distance.text =
                "骑手到商家 " + format2Double(getDistance(nowToSellLatLngDistance))
            selluser_distance.text =
                "商家到用户 " + format2Double(getDistance(sellToCustomerLatLngDistance))
            if (riderType == 2) {
                val tv_address = helper?.getView(R.id.tv_address) as TextView
                tv_address.visibility = View.GONE
                val tv_username = helper?.getView(R.id.tv_username) as TextView?
                tv_username?.text = item.sendUserName
            } else {
                val tv_address = helper?.getView(R.id.tv_address) as TextView
                tv_address.visibility = View.VISIBLE
                val tv_username = helper?.getView(R.id.tv_username) as TextView?
                tv_username?.text = item.sellName
            }
        } else {
            selluser_distance.visibility = View.GONE
            var customerLatLng = LatLng(item.ordlat!!.toDouble(), item.ordlng!!.toDouble())
            val nowToSellLatLngDistance = DistanceUtil.getDistance(
                LatLng(
                    RiderApplication.nowlat,
                    RiderApplication.nowlog
                ), customerLatLng
            )
            delivery_distance.text =
                "骑手到用户 " + format2Double(getDistance(nowToSellLatLngDistance))
            if (riderType == 2) {
                val tv_address = helper?.getView(R.id.tv_address) as TextView
                tv_address.visibility = View.GONE
                val tv_username = helper?.getView(R.id.tv_username) as TextView?
                tv_username?.text = item.sendUserName
            } else {
                val tv_address = helper?.getView(R.id.tv_address) as TextView
                tv_address.visibility = View.VISIBLE
                val tv_username = helper?.getView(R.id.tv_username) as TextView?
                tv_username?.text = "${item.sendUserName}(${item.sellName})"
            }
        }
        // The shop address text is set here, after the branches above only chose whether it is
        // visible.
        val tv_address = helper?.getView(R.id.tv_address) as TextView
        tv_address?.text = "商家地址: " + item.deliveryAddress
        val user_address = helper?.getView(R.id.user_address) as TextView
        user_address?.text = "用户地址: " + item.sendAddress
        val tv_paytext = helper?.getView(R.id.tv_paytext) as TextView
        val tv_medal_number = helper?.getView(R.id.tv_medal_number) as TextView
        initDishNumber(helper?.getView(R.id.tv_dishnumer) as TextView?, item)
        val contact_user = helper?.getView(R.id.contact_user) as TextView
        var confirm_arrive = helper?.getView(R.id.confirm_arrive) as TextView
        val accept_order = helper?.getView(R.id.accept_order) as TextView
        val confirm_arriveshop = helper?.getView(R.id.confirm_arriveshop) as TextView
        // Each branch sets all three buttons because views are recycled. A button left out would
        // keep its visibility from the order bound before. riderStatus 0 shows arrive-at-shop, 1
        // shows confirm-delivery, and any other value shows none.
        if (orderType != null && orderType == 0) {
            accept_order.visibility = View.VISIBLE
            confirm_arriveshop.visibility = View.GONE
            confirm_arrive.visibility = View.GONE
        } else {
            if (item.riderStatus == 0) {
                accept_order.visibility = View.GONE
                confirm_arriveshop.visibility = View.VISIBLE
                confirm_arrive.visibility = View.GONE
            } else if (item.riderStatus == 1) {
                accept_order.visibility = View.GONE
                confirm_arriveshop.visibility = View.GONE
                confirm_arrive.visibility = View.VISIBLE
            } else {
                accept_order.visibility = View.GONE
                confirm_arriveshop.visibility = View.GONE
                confirm_arrive.visibility = View.GONE
            }
        }
        var ll_container = helper?.getView(R.id.ll_container) as LinearLayout
        val all_layout = helper?.getView(R.id.all_layout) as RelativeLayout
        // The cast needs all_layout's parent to give LinearLayout params; any other layout type
        // throws here.
        val linearParams = all_layout.layoutParams as LinearLayout.LayoutParams
        var tv_order_detail = helper?.getView(R.id.tv_order_detail) as TextView
        (helper?.getView(R.id.tv_username) as TextView?)?.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.black
            )
        )
        (helper?.getView(R.id.tv_address) as TextView?)?.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.color_444455
            )
        )
        (helper?.getView(R.id.user_address) as TextView?)?.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.color_444455
            )
        )
        (helper?.getView(R.id.tv_paytext) as TextView?)?.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.color_primary
            )
        )
        (helper?.getView(R.id.tv_medal_number) as TextView?)?.setTextColor(
            ContextCompat.getColor(
                mContext,
                R.color.color_primary
            )
        )
        // A null orderId matches no item whose orderId is set. currentSelectOrder does not
        // refresh rows, so the highlight changes only on the next bind.
        if (orderId == item.orderId) {
            all_layout.setBackgroundResource(R.drawable.shape_dining_selectshop_layout)
            tv_order_detail.setBackgroundResource(R.color.color_orderbg)
            contact_user.setBackgroundResource(R.color.color_orderbg)
        } else {
            all_layout.setBackgroundResource(R.drawable.shape_dining_shop_layout)
            tv_order_detail.setBackgroundResource(R.color.white)
            contact_user.setBackgroundResource(R.color.white)
        }
        // Only the row at adapter position 0 gets a 6dp top margin; every row keeps 8dp on each
        // side.
        if (helper.adapterPosition == 0) {
            // Example at density 3.0: 8dp gives 8*3+0.5 = 24.5, which truncates to 24px, and 6dp
            // gives 18px.
            linearParams?.setMargins(dip2px(mContext, 8f), dip2px(mContext, 6f), dip2px(mContext, 8f), 0)
        } else {
            linearParams?.setMargins(dip2px(mContext, 8f), 0, dip2px(mContext, 8f), 0)
        }

        //订单状态为4时联系用户，否则联系商家
        if (item.orderState.toInt() != 4) {
            // The DIAL action opens the dialer with the number filled in and does not place the
            // call.
            contact_user.text = "联系商家"
            // Listeners are reassigned on every bind so that a recycled view's click uses the
            // current item and not the one bound to it before.
            contact_user?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mContext.startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:${item.sellPhone}")))
                }
            })
        } else {
            contact_user?.text = "联系用户"
            contact_user?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mContext.startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:${item.sendPhone}")))
                }
            })
        }


        tv_order_detail?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The orderId is passed through a string template, so a null id arrives as the
                // text "null".
                MallOrderDetailActivity.goToPage(mContext, "${item.orderId}", orderType!!)
            }

        })

        confirm_arrive?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog calls onDialogViewClick only when the user confirms, so finishOrder
                // never runs on dismiss.
                val build = OrderStateChangeTipsDialog(mContext, "您确定送达么？")
                build.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                    override fun onDialogViewClick() {
                        itemTouchListener?.finishOrder("${item.orderId}")
                    }

                })
                build.show()
            }

        })

        accept_order?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val build = OrderStateChangeTipsDialog(mContext, "您确定接单么？")
                build.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                    override fun onDialogViewClick() {
                        itemTouchListener?.acceptOrder("${item.orderId}")
                    }
                })
                build.show()
            }

        })

        confirm_arriveshop?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Unlike accept and deliver, this passes the whole item and shows no confirmation
                // dialog.
                itemTouchListener?.arriveShop(item)
            }

        })

        // A tap anywhere else on the row reports the item. The highlight changes only if the host
        // updates orderId and the row is bound again.
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemTouchListener?.orderSelect(item)
            }
        })
    }


    //dp转px
    fun dip2px(context: Context, dpValue: Float): Int {
        // Adding 0.5 before toInt rounds to the nearest pixel instead of always rounding down.
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt();
    }


    /**
     * The label takes its state from milliseconds until expectedDeliveryTime, shown as whole
     * minutes with the remainder dropped. Example: 25.5 minutes left gives s = 1,530,000 and ints
     * = 25, which shows the green clock style. Ten minutes or less uses the yellow clock, and s of
     * 0 or below shows as overtime. An orderStatus of "12" replaces every style with the black
     * background and defaultTextColor.
     */
    @Throws(ParseException::class)
    private fun getTimeDiffer(expectedDeliveryTime: String?, overtime: TextView, orderStatus: String) {
        var s: Long = 0
        val defaultTextColor = "#444655"

        var drawableLeft: Drawable
        val delivery = DateUtils.stringToLong(expectedDeliveryTime)

        s = delivery - System.currentTimeMillis()
        Log.e("timediffer", s.toString() + "---")
        val abs = Math.abs(s)
        val ints = abs / 1000 / 60
        var text: CharSequence
        if (s > 0) {

            if (ints > 10) {

                text = "剩余" + ints + "分钟"
                overtime.text = text
                overtime.setTextColor(Color.parseColor(if (orderStatus != "12") "#1c915a" else defaultTextColor))
                overtime.setBackgroundResource(if (orderStatus != "12") R.mipmap.overtime_free else R.mipmap.overtime_black)
                drawableLeft = if (orderStatus != "12") mContext.getResources()
                    .getDrawable(R.drawable.ic_clock_green) else mContext.getResources().getDrawable(R.drawable.ic_clock_black)
                overtime.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
                // setCompoundDrawablePadding takes pixels, so the gap is 4px on every screen
                // density.
                overtime.setCompoundDrawablePadding(4)
            } else {
                text = "剩余" + ints + "分钟"
                overtime.text = text
                overtime.setTextColor(Color.parseColor(if (orderStatus != "12") "#a75a00" else defaultTextColor))
                overtime.setBackgroundResource(if (orderStatus != "12") R.mipmap.overtime_in else R.mipmap.overtime_black)
                drawableLeft = if (orderStatus != "12") mContext.getResources()
                    .getDrawable(R.drawable.ic_clock_yellow) else mContext.getResources().getDrawable(R.drawable.ic_clock_black)
                overtime.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
                overtime.setCompoundDrawablePadding(4)

            }
        } else {
            text = "已超时" + ints + "分钟"
            overtime.text = text
            overtime.setTextColor(Color.parseColor(if (orderStatus != "12") "#f96e25" else defaultTextColor))
            overtime.setBackgroundResource(if (orderStatus != "12") R.mipmap.overtime_out else R.mipmap.overtime_black)
            drawableLeft = if (orderStatus != "12") mContext.getResources()
                .getDrawable(R.drawable.ic_clock) else mContext.getResources().getDrawable(R.drawable.ic_clock_black)
            overtime.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null)
            overtime.setCompoundDrawablePadding(4)

        }

    }

    /**
     * Null or empty input gives "0M". Text that does not parse as a number makes parseDouble throw
     * NumberFormatException.
     */
    private fun getDistance(distance: String?): String {
        var distance: String? = distance
        if (TextUtils.isEmpty(distance)) {
            return "0M"
        }
        var dis = java.lang.Double.parseDouble(distance)
        if (dis < 1000) {

            return dis.toString() + "M"
        }
        return BigDecimalUtils.div(dis, 1000.0, 2).toString() + "KM"
    }

    /**
     * Exactly 1000 takes the KM path, so the M suffix covers only distances below 1000.
     */
    private fun getDistance(distance: Double): String {
        var dis = distance
        if (dis < 1000) {

            return dis.toString() + "M"
        }
        return BigDecimalUtils.div(dis, 1000.0, 2).toString() + "KM"
    }

    //按已安装的地图应用导航，都未安装则跳转下载百度地图
    private fun GotoMap(item: OrderDetailResp) {
        if (NavigationUtils.isInstallBaidu(mContext)) {
            MapNavigation(item, MAP_BAIDU)
        } else if (NavigationUtils.isInstallGaoDe(mContext)) {
            MapNavigation(item, MAP_GAODE)
        } else if (NavigationUtils.isInstallTencent(mContext)) {
            MapNavigation(item, MAP_TENCENT)
        } else {
            Toast.makeText(mContext, "您尚未安装百度地图", Toast.LENGTH_LONG).show()
            // The market: scheme needs an installed app store; without one, startActivity throws
            // ActivityNotFoundException.
            val uri = Uri.parse("market://details?id=com.baidu.BaiduMap")
            val it = Intent(Intent.ACTION_VIEW, uri)
            mContext.startActivity(it)
        }
    }

    private fun MapNavigation(item: OrderDetailResp, mapStatus: String) {
        // All four coordinates are unwrapped with !! before the branch, so a null in either pair
        // throws even when that pair is not used.
        val orderstate = item!!.orderstate!!.toInt()
        val ordlat = if (item!!.ordlat == null) null else java.lang.Double.parseDouble(item!!.ordlat)
        val ordlng = if (item!!.ordlng == null) null else java.lang.Double.parseDouble(item!!.ordlng)
        val selllat = if (item!!.selllat == null) null else java.lang.Double.parseDouble(item!!.selllat)
        val selllng = if (item!!.selllng == null) null else java.lang.Double.parseDouble(item!!.selllng)
        // This array holds the ord coordinates, which convert treats as the customer point, and
        // the next one holds the seller's.
        val goodsToCustomerLatLng = doubleArrayOf(ordlat!!, ordlng!!)
        val customerToShopLatLng = doubleArrayOf(selllat!!, selllng!!)
        // This uses the same state-4 split as convert: before 4 the rider is sent to the shop,
        // from 4 on to the customer.
        if (orderstate >= 4) {
            if (mapStatus == MAP_BAIDU) {
                NavigationUtils.baiduGuide(mContext, goodsToCustomerLatLng)
            } else if (mapStatus == MAP_GAODE) {
                NavigationUtils.gaodeGuide(mContext, goodsToCustomerLatLng)
            } else if (mapStatus == MAP_TENCENT) {
                NavigationUtils.tencentGuide(mContext, goodsToCustomerLatLng)
            }

        } else {
            if (mapStatus == MAP_BAIDU) {
                NavigationUtils.baiduGuide(mContext, customerToShopLatLng)
            } else if (mapStatus == MAP_GAODE) {
                NavigationUtils.gaodeGuide(mContext, customerToShopLatLng)
            } else if (mapStatus == MAP_TENCENT) {
                NavigationUtils.tencentGuide(mContext, customerToShopLatLng)
            }
        }
    }

    /**
     * Bands on distance_shop: up to 1000 is green, above 1000 up to 3000 is yellow, and above 3000
     * is red. A null distance_shop throws at distance!!. With no plateNumber only the white_
     * background is set and the text is cleared.
     */
    private fun initDishNumber(tv_dishnumer: TextView?, item: MallOrderListResp?) {
        tv_dishnumer?.let {
            // The text is cleared first so that a recycled view never shows the plateNumber of the
            // order bound before.
            tv_dishnumer.text = ""
            val distance = item?.distance_shop?.toDouble()
            if (distance!! <= 1000) {
                if (StrUtils.isEmpty(item?.plateNumber)) {
                    tv_dishnumer?.setBackgroundResource(R.drawable.order_bg_white_green)
                } else {
                    tv_dishnumer?.setBackgroundResource(R.drawable.order_bg_green)
                    tv_dishnumer?.text = item?.plateNumber
                }
            } else if (distance > 1000 && distance <= (1000 * 3)) {
                if (StrUtils.isEmpty(item?.plateNumber)) {
                    tv_dishnumer?.setBackgroundResource(R.drawable.order_bg_white_yellow)
                } else {
                    tv_dishnumer?.setBackgroundResource(R.drawable.order_bg_yellow)
                    tv_dishnumer?.text = item?.plateNumber
                }
            } else {
                if (StrUtils.isEmpty(item?.plateNumber)) {
                    tv_dishnumer?.setBackgroundResource(R.drawable.order_bg_white_red)
                } else {
                    tv_dishnumer?.setBackgroundResource(R.drawable.order_bg_red)
                    tv_dishnumer?.text = item?.plateNumber
                }
            }
        }
    }

    /**
     * A positive s means expireTime has passed. The label is s split into whole hours and leftover
     * minutes. Example: s = 5,430,000 gives 1 hour, then 1,830,000 ms gives 30 minutes. An s of
     * exactly 0 reads as 0 hours 0 minutes remaining.
     */
    private fun getTimeExpend(expireTime: Long): String {
        var text = ""
        val s: Long = System.currentTimeMillis() - expireTime
        if (s > 0) {
            text = "已超时" + s / (60 * 60 * 1000) + "小时" + (s - s / (60 * 60 * 1000) * (60 * 60 * 1000)) / (60 * 1000) + "分钟"
        } else {
            val abs = Math.abs(s)//获取正数
            text = "还剩" + abs / (60 * 60 * 1000) + "小时" + (abs - abs / (60 * 60 * 1000) * (60 * 60 * 1000)) / (60 * 1000) + "分钟"
        }
        return text
    }

    /**
     * Because "M" is stripped first, "2.35KM" becomes "2.35K", and the final replace of "K"
     * removes the rest. The "KM" replace never matches after that. The number then goes through
     * String.format, which uses the default locale's decimal sign.
     */
    fun format2Double(value: String): String {
        val number = value.replace("M", "")
            .replace("KM", "")
            .replace("K", "")
        // The test reads the original value, so a kilometre string keeps two decimals while a
        // metre string is rounded to a whole number.
        if (value.contains("KM")) {
            return String.format("%.2f", (number.toDouble())) + "KM"
        } else {
            return String.format("%.0f", (number.toDouble())) + "M"
        }

    }
}
