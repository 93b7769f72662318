/*
 * Shows one assembled order to a rider and steps the rider through arriving at the shop, picking
 * up and delivering. init reads the order id and meal-board number from the intent and asks the
 * presenter for the detail. orderDetailCallBack stores the response, fills the dish list and then
 * runs initView and initListener. initView maps riderStatus onto the action button's text and tag,
 * and that tag is the shared state that the click listener and changeOrderStateSuccess read to
 * choose the next presenter call or to close the page. Tapping an address opens a bottom popup
 * that hands the route to an installed map app through a deep-link URI.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.talrera.common.utils.library.DateUtils
import com.talrera.common.utils.library.ResUtils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.mine.adapter.AssembleAdapter
import com.talvirio.liferider.mine.data.resp.AssembleOrderListResp
import com.talvirio.liferider.mine.event.AssembleOrderRefreshEvent
import com.talvirio.liferider.mine.presenter.AssembleOrderDetailPresenter
import com.talvirio.liferider.mine.view.IAssembleOrderDetail
import com.talvirio.liferider.order.util.PositionUtil
import com.talvirio.liferider.utils.NavigationUtils
import com.talvirio.liferider.commdialog.OrderStateChangeTipsDialog
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener

import kotlinx.android.synthetic.main.activity_assemble_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IAssembleOrderDetail so the presenter can report back through orderDetailCallBack and
 * changeOrderStateSuccess.
 */
class AssembleOrderDetailActivity : PushBaseActivity<IAssembleOrderDetail, AssembleOrderDetailPresenter>(), IAssembleOrderDetail {
    /**
     * Runs after any rider state change succeeds. It first posts a refresh event so other screens
     * can reload, then reads the button tag, which still holds the step that was just done. After
     * a confirmed delivery the page closes; after any other step the detail is fetched again so
     * initView moves the button on to the next step.
     */
    override fun changeOrderStateSuccess() {
        EventBus.getDefault().post(AssembleOrderRefreshEvent())
        val bt_accept_order = findViewById<View>(R.id.bt_accept_order) as Button
        if (bt_accept_order.tag == TAG_FinishSend) {
            finish()
        } else {
            mPresenter.getOrderDetail(orderId)
        }

    }


    /**
     * Read from the intent in init and passed to every presenter call as it is.
     */
    var orderId: String? = null
    var orderDetailResp: AssembleOrderListResp? = null
    /**
     * Zero-based as the caller passes it; initView shows it plus one, so 0 is displayed as 1. It
     * stays 0 when the page is opened through the isFinish overload.
     */
    var mealBrand = 0//取餐码
    /**
     * These strings mark the button's current step and are compared with == against the button
     * tag. The ended state uses a different literal that matches none of them, so clicking in that
     * state does nothing.
     */
    var TAG_FinishPick = "TAG_FinishPick" //已到店
    var TAG_ReceiveOrder = "TAG_ReceiveOrder"
    var TAG_FinishSend = "TAG_FinishSend"//已送达

    override fun getLayoutId(): Int {
        return R.layout.activity_assemble_order_detail
    }

    companion object {
        const val KEY_ORDER_DETAIL = "orderDetail"
        const val KEY_MEAL_BRAND = "mealBrand"
        const val KEY_ISFINISH = "finish"

        /**
         * Opens the page for an active order and carries the meal-board number.
         */
        fun goToPage(context: Context, orderId: String, mealBrand: Int) {
            val intent = Intent(context, AssembleOrderDetailActivity::class.java)
            intent.putExtra(KEY_ORDER_DETAIL, orderId)
            intent.putExtra(KEY_MEAL_BRAND, mealBrand)
            context.startActivity(intent)
        }

        /**
         * Opens the page with the finish extra; initView checks only whether that extra is
         * present.
         */
        fun goToPage(context: Context, orderId: String, isFinish: Boolean) {
            val intent = Intent(context, AssembleOrderDetailActivity::class.java)
            intent.putExtra(KEY_ORDER_DETAIL, orderId)
            intent.putExtra(KEY_ISFINISH, isFinish)
            context.startActivity(intent)
        }
    }


    /**
     * Runs after the first fetch and again after each successful step. A new adapter is built
     * every time. Calling initListener again replaces the earlier click listener, because
     * setOnClickListener keeps only one.
     */
    override fun orderDetailCallBack(order: AssembleOrderListResp) {
        this.orderDetailResp = order

        val adapter = AssembleAdapter(orderDetailResp!!.sellSetDishes)
        val layoutmanager = LinearLayoutManager(this)
        rv_orderdetail_assemble.layoutManager = layoutmanager
        rv_orderdetail_assemble.adapter = adapter

        initView()
        initListener()
    }


    override fun init() {
        orderId = intent.getStringExtra(KEY_ORDER_DETAIL)
        mealBrand = intent.getIntExtra(KEY_MEAL_BRAND, 0)
        mPresenter.getOrderDetail(orderId)
        // The title is set at once, before the detail response arrives.
        tvTitle.text = "订单详情"
    }

    override fun createPresenter(): AssembleOrderDetailPresenter {
        return AssembleOrderDetailPresenter()
    }

    /**
     * The tag that initView set on the button decides which presenter call a click makes.
     */
    private fun initListener() {

        bt_accept_order.setOnClickListener {
            when {
                it.tag == TAG_FinishPick -> //未到店
                    mPresenter.riderArriveShop(orderId)
                it.tag == TAG_ReceiveOrder -> //待取货
                    mPresenter.riderFinishPick(orderId)
                it.tag == TAG_FinishSend -> { //已取货
                    // Delivery alone needs a confirmation. riderFinishSend runs only when the
                    // dialog reports a click.
                    val stateDialog = OrderStateChangeTipsDialog(this@AssembleOrderDetailActivity, "您确定送达么？")
                    stateDialog.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                        override fun onDialogViewClick() {
                            mPresenter.riderFinishSend(orderId)
                        }
                    })
                    stateDialog.show()
                }
            }
        }
    }

    private fun initView() {
        // Does nothing until orderDetailResp has been set by orderDetailCallBack.
        if (orderDetailResp != null) {
            rlToolbar.setBackgroundColor(ResUtils.getColor(this, R.color.color_gray_f2))
            tv_delivery_time_assemble.text = orderDetailResp!!.deliveryContent
            meal_brand.text = "餐牌号:" + (mealBrand + 1)

            // A null or empty weight shows as "0kg"; otherwise the unit is appended, so "1.5"
            // becomes "1.5kg".
            if (TextUtils.isEmpty(orderDetailResp?.weight))
                tv_weight.text = "0kg"
            else
                tv_weight.text = orderDetailResp!!.weight.plus("kg")

            // A null or empty remark leaves only the label.
            tv_remark.text = "备注：" + if (TextUtils.isEmpty(orderDetailResp!!.remark)) "" else orderDetailResp!!.remark//备注：
            //骑手状态  为空时表示未响应  2已结束  1待送达/已取货  0待取货/已到店
            if (intent.hasExtra(KEY_ISFINISH)) {
                bt_accept_order.text = "已结束"
                tv_orderStatus.text = "已结束"
                bt_accept_order.tag = "已结束"
                bt_accept_order.setBackgroundResource(R.color.text_999999)
            } else {
                // riderStatus is null before the rider responds, then 0, 1 or 2. Any other number
                // matches no branch and leaves the button as it was.
                when {

                    // Null status is the first step, and the button then asks the presenter for
                    // riderArriveShop.
                    orderDetailResp?.riderStatus == null -> {
                        bt_accept_order.text = "确认到店" //未到店
                        bt_accept_order.tag = TAG_FinishPick
                        tv_orderStatus.text = "未到店"
                    }

                    else -> when (orderDetailResp?.riderStatus?.toInt()) {
                        // Status 0 leads to riderFinishPick on click.
                        0 -> { //待取货
                            bt_accept_order.text = "确认取货"
                            bt_accept_order.tag = TAG_ReceiveOrder
                            tv_orderStatus.text = "待取货"
                            tv_orderStatus.setTextColor(ResUtils.getColor(this@AssembleOrderDetailActivity, R.color.color_ff6200))
                        }


                        // Status 1 leads to the delivery confirmation dialog on click.
                        1 -> { //已取货
                            bt_accept_order.tag = TAG_FinishSend
                            bt_accept_order.text = "确认送达"
                            tv_orderStatus.text = "已取货"
                            tv_orderStatus.setTextColor(ResUtils.getColor(this@AssembleOrderDetailActivity, R.color.color_1789fa))
                        }
                        // Status 2 sets the same tag as the finish extra, so the button no longer
                        // triggers anything.
                        2 -> {
                            bt_accept_order.tag = "已结束"
                            bt_accept_order.text = "已结束"
                            tv_orderStatus.text = "已结束"
                            bt_accept_order.setBackgroundResource(R.color.text_999999)
                            tv_orderStatus.setTextColor(ResUtils.getColor(this@AssembleOrderDetailActivity, R.color.color_444455))
                        }
                    }
                }
            }
            tv_orderId.text = orderDetailResp?.orderId

            tv_sendaddress.text = orderDetailResp!!.sendAddress

            tv_sell_address.text = orderDetailResp!!.sellAddress

            tv_sellname.text = orderDetailResp!!.sellName//商家店铺

            sellphone.text = orderDetailResp?.sellPhone
            // A non-null snapshot captured by the listeners below; they keep using this object
            // even after a later fetch replaces orderDetailResp.
            val order = orderDetailResp!!
            // The address is passed as both the start name and the end name. userLat and userLng
            // must be set for the popup to open.
            tv_sendaddress.setOnClickListener {
                if (AssembleOrderListResp.CREATOR != null) {
                    showPopwindow(order.userLat!!, order.userLng!!, order.sendAddress!!, order.sendAddress!!)
                }
            }
            tv_sell_address.setOnClickListener {
                if (AssembleOrderListResp.CREATOR != null) {
                    showPopwindow(order.sellLat!!, order.sellLng!!, order.sellAddress!!, order.sellAddress!!)
                }
            }
            tv_sendname.text = orderDetailResp!!.userName

            tv_sendphone.text = orderDetailResp!!.userPhone//电话

            tv_sendphone.setOnClickListener {

                // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                // permission is needed.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.userPhone)))
            }

            sellphone.setOnClickListener {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.sellPhone)))
            }

            tv_ordertime.text = DateUtils.getDateToHH(orderDetailResp!!.createTime)//下单时间：
        }
    }

    //点击弹出popwindow
    private fun showPopwindow(sellLat: String, sellLng: String, start_address: String, end_address: String) {
        // The popup is anchored to the first child of the content view and shown at the bottom.
        val parent = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)

        // This reuses camera_pop_menu. Here btn_camera_pop_camera opens Amap, btn_camera_pop_album
        // opens Baidu Maps and btn_camera_pop_qq opens Tencent Maps.
        val view = View.inflate(this, R.layout.camera_pop_menu, null)
        val btn_camera_pop_camera = view.findViewById<TextView>(R.id.btn_camera_pop_camera)
        val btn_camera_pop_album = view.findViewById<TextView>(R.id.btn_camera_pop_album)
        val btn_camera_pop_cancel = view.findViewById<TextView>(R.id.btn_camera_pop_cancel)
        val btn_camera_pop_qq = view.findViewById<TextView>(R.id.btn_camera_pop_qq)

        // An app that is not installed is only marked in its label; its button still works and
        // shows a toast.
        if (!NavigationUtils.isInstallBaidu(this)) {
            btn_camera_pop_album.text = "百度地图(未安装)"
        }
        if (!NavigationUtils.isInstallGaoDe(this)) {
            btn_camera_pop_camera.text = "高德地图(未安装)"
        }
        if (!NavigationUtils.isInstallTencent(this)) {
            btn_camera_pop_qq.text = "腾讯地图(未安装)"
        }
        // A full-screen focusable popup; the translucent background set below dims the page behind
        // the menu.
        val window = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true)
        window.animationStyle = R.style.AnimBottom
        window.isFocusable = true
        window.isOutsideTouchable = false
        // One listener serves all four buttons. Every click, cancel included, dismisses the popup
        // after its action.
        val l = View.OnClickListener { v ->
            when (v.id) {
                R.id.btn_camera_pop_album ->
                    if (NavigationUtils.isInstallBaidu(this@AssembleOrderDetailActivity)) {
                        // Baidu gets the coordinates with no conversion. Without a location fix
                        // both origin values are empty strings, and openBaiduNavi then leaves the
                        // origin out.
                        openBaiduNavi(if (!RiderApplication.hasLocationFix) "" else RiderApplication.nowlat.toString(), if (!RiderApplication.hasLocationFix) "" else RiderApplication.nowlog.toString(), sellLat, sellLng, start_address, end_address)
                    } else {
                        ToastUtil.showToast("未安装百度地图")
                    }
                R.id.btn_camera_pop_camera ->
                    if (NavigationUtils.isInstallGaoDe(this@AssembleOrderDetailActivity)) {
                        // Amap gets only the destination, after it is passed through
                        // PositionUtil.bd09_To_Gcj02.
                        val sellPa = PositionUtil.bd09_To_Gcj02(sellLat.toDouble(), sellLng.toDouble())
                        openGaoDeNavi(sellPa.wgLat.toString() + "", sellPa.wgLon.toString() + "", end_address)
                    } else {
                        ToastUtil.showToast("未安装高德地图")
                    }
                R.id.btn_camera_pop_cancel -> {
                }
                R.id.btn_camera_pop_qq ->
                    if (NavigationUtils.isInstallTencent(this@AssembleOrderDetailActivity)) {
                        val sellPa = PositionUtil.bd09_To_Gcj02(sellLat.toDouble(), sellLng.toDouble())
                        // The current position is converted even without a fix, but in that case
                        // it is replaced by an empty fromcoord, which invokeNavi skips.
                        val nowPa = PositionUtil.bd09_To_Gcj02(RiderApplication.nowlat, RiderApplication.nowlog)
                        // applicationContext is passed, which is why invokeNavi sets
                        // FLAG_ACTIVITY_NEW_TASK.
                        invokeNavi(this@AssembleOrderDetailActivity.applicationContext, "drive", null, end_address, if (!RiderApplication.hasLocationFix) "" else nowPa.wgLat.toString() + "," + nowPa.wgLon, start_address, sellPa.wgLat.toString() + "," + sellPa.wgLon, null, "生活Plus")
                    } else {
                        ToastUtil.showToast("未安装腾讯地图")
                    }
            }
            window.dismiss()
        }
        btn_camera_pop_camera.setOnClickListener(l)
        btn_camera_pop_album.setOnClickListener(l)
        btn_camera_pop_cancel.setOnClickListener(l)
        btn_camera_pop_qq.setOnClickListener(l)
        window.setBackgroundDrawable(ColorDrawable(0x30000000))
        window.showAtLocation(parent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)

    }


    /**
     * The URI scheme prefix for Tencent Maps that invokeNavi builds on.
     */
    private val BASE_URL = "qqmap://map/"

    fun getBASE_URL(): String {
        return BASE_URL
    }

    fun invokeNavi(context: Context, type: String, coord_type: String?,
                   from: String, fromcoord: String,
                   to: String, tocoord: String,
                   policy: String?, referer: String) {
        val stringBuffer = StringBuffer(BASE_URL)
        stringBuffer.append("routeplan?")
        stringBuffer.append("type=").append(type)
        stringBuffer.append("&to=").append(Uri.encode(to))
        stringBuffer.append("&tocoord=").append(tocoord)
        stringBuffer.append("&referer=").append(referer)
        if (!TextUtils.isEmpty(from)) {
            stringBuffer.append("&from=").append(Uri.encode(from))
        }
        if (!TextUtils.isEmpty(fromcoord)) {
            stringBuffer.append("&fromcoord=").append(fromcoord)
        }
        if (!TextUtils.isEmpty(policy)) {
            stringBuffer.append("&policy=").append(policy)
        }
        if (!TextUtils.isEmpty(coord_type)) {
            stringBuffer.append("&coord_type=").append(coord_type)
        }
        println("stringBuffer.toString()  $stringBuffer")
        val intent = Intent()
        intent.data = Uri.parse(stringBuffer.toString())
        // Needed because the context here may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }


    /**
     * @param gaodeDetailAddress 详细地址
     * @param lat                纬度
     * @param lon                经度
     * 打开高德地图导航功能
     */
    private fun openGaoDeNavi(lat: String, lon: String, gaodeDetailAddress: String) {
        // The intent is limited to the Amap package.
        val gaodepackage = "com.autonavi.minimap"
        val URI_AMAP_PREFIX = "androidamap://navi?sourceApplication="

        val sb = StringBuffer(URI_AMAP_PREFIX)
        sb.append("com.talvirio.hj")
        sb.append("&lat=").append(lat)
        sb.append("&lon=").append(lon)
        sb.append("&dev=").append(0)
        sb.append("&style=").append(2)
        val intent = Intent("android.intent.action.VIEW", Uri.parse(URI_AMAP_PREFIX + "com.talvirio.hj" + "&lat=" + lat + "&lon=" + lon + "&dev=0"))
        intent.`package` = gaodepackage
        // This replaces the URI given to the constructor, so the URI actually sent is the one from
        // sb, which includes style=2.
        intent.data = Uri.parse(sb.toString())
        startActivity(intent)
    }

    /**
     * @param startLat          起点纬度
     * @param startLon          起点经度
     * @param destLat           终点纬度
     * @param destLng           终点经度
     * @param startName         起点名称
     * @param destName          终点名称
     * 打开百度地图导航功能
     */
    private fun openBaiduNavi(startLat: String, startLon: String, destLat: String, destLng: String, startName: String, destName: String) {

        val distance = StringBuffer("baidumap://map/direction?origi=")
        distance.append("name:").append(startName).append("|")
        distance.append("latlng:").append(startLon).append(",").append(startLat)
        distance.append("&destination=")
        distance.append("name:").append(destName).append("|").append("latlng:").append(destLng).append(",").append(destLat)
        distance.append("mode=riding&index=0&target=1 index=0&target=1")

        val intent = Intent()
        intent.data = Uri.parse("baidumap://map/direction?" + (if (startLat.isEmpty()) "" else "&origin=" + startLat + "," + startLon) + "&destination=" + destLat + "," + destLng + "&mode=riding")
        startActivity(intent)
    }

    /**
     * Called on the main thread for String events. It posts the same refresh event as a finished
     * delivery and then closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishActivity(msg: String) {
        EventBus.getDefault().post(AssembleOrderRefreshEvent())
        finish()
    }

}
