/*
 * Shows one delivery order to the rider and drives its next step. init reads the order id from the
 * launching intent and asks the presenter for details; orderDetailCallBack stores the reply in
 * orderDetailResp, then initView renders it and initListener wires the controls, so every reload
 * runs both again. The bottom button's tag, set by initView from the order state, picks which
 * presenter action a tap sends, and changeOrderStateSuccess then either closes the page or
 * reloads. Countdown timers, a progress task on timer2, voice playback and popup menus live in
 * fields so that reloads and onDestroy can cancel or release them.
 */
package com.talvirio.liferider.mine.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrera.common.utils.library.BigDecimalUtils
import com.talrera.common.utils.library.DateUtils
import com.talrera.common.utils.library.DensityUtil
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.JsonUtils
import com.talrera.common.utils.library.ResUtils
import com.talrera.common.utils.library.SsbUtils
import com.talrera.common.utils.library.StrUtils
import com.talrera.common.utils.library.ToastUtil
import com.talrera.common.utils.library.ViewUtils
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.chat.activity.ChatActivity
import com.talvirio.liferider.dialog.CallUserDialog
import com.talvirio.liferider.dialog.InvalidPhoneDialog
import com.talvirio.liferider.dialog.RefundOrderDetailDialog
import com.talvirio.liferider.mine.adapter.FoodAdapter
import com.talvirio.liferider.mine.adapter.TakeOutOrderDetailsImageAdapter
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.req.Dishe
import com.talvirio.liferider.mine.data.req.RefundOrderDetailItemResp
import com.talvirio.liferider.mine.data.resp.DetailOrderResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.mine.data.resp.ShopOrder
import com.talvirio.liferider.mine.event.OrderRefreshEvent
import com.talvirio.liferider.mine.presenter.IOrderDetailPresenter
import com.talvirio.liferider.mine.view.IOrderDetail
import com.talvirio.liferider.order.activity.DropbyOrderActivity
import com.talvirio.liferider.order.activity.GalleryActivity
import com.talvirio.liferider.order.activity.OvertimeReportingActivity
import com.talvirio.liferider.order.adapter.OverTimeRecommendAdapter
import com.talvirio.liferider.order.data.event.ReportingEvent
import com.talvirio.liferider.order.data.req.OverTimeRecommendResp
import com.talvirio.liferider.order.util.PositionUtil
import com.talvirio.liferider.utils.GlideUtil
import com.talvirio.liferider.utils.NavigationUtils
import com.talvirio.liferider.utils.OrderTimeUtil
import com.talvirio.liferider.widgets.RecyclerViewSpacesItemDecoration
import com.talvirio.liferider.widgets.popmenu.ActionItem
import com.talvirio.liferider.widgets.popmenu.PopMenu

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * Describe : 订单明细页
 */
class OrderDetailActivity : PushBaseActivity<IOrderDetail, IOrderDetailPresenter>(), IOrderDetail {

    /**
     * Player for the report voicemail. It stays null until the first play and is set back to null
     * whenever it is released, which tells onPlay to build a fresh one.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * The voicemail click handler flips this after each onPlay call, and onPlay reads it as the
     * current playing state to choose between start and pause.
     */
    private var isPlaying = false
    /**
     * 订单对象
     */
    var orderId: String? = null
    /**
     * Status label chosen in initView. Later in initView it is compared with the completed-order
     * label to decide whether the bottom bar is hidden.
     */
    var orderStateString: String? = null

    /**
     * Parcelable summary passed by the first goToPage overload and read in init. The screen itself
     * renders from orderDetailResp.
     */
    var orderResp: OrderDetailResp? = null

    /**
     * Latest detail reply from the presenter. Every render step and click handler reads it, so a
     * reload changes what all of them see.
     */
    var orderDetailResp: DetailOrderResp? = null

    /**
     * Countdown for transferState 1. It is kept so that a re-render or onDestroy can cancel the
     * old countdown before another one starts.
     */
    private var timer: PayTimer? = null
    /**
     * Countdown for transferState 2, kept for the same cancel-before-restart reason.
     */
    private var timer1: PayTimer1? = null

    /**
     * Tags that initView stores on bt_accept_order. The click handler compares against them to
     * pick an action, and changeOrderStateSuccess checks them to decide whether the page closes.
     */
    var TAG_ReceiveOrder = "TAG_ReceiveOrder"
    var TAG_ArriveShop = "TAG_ArriveShop"
    var TAG_FinishPick = "TAG_FinishPick"
    var TAG_FinishSend = "TAG_FinishSend"
    var TAG_REFUNDED = "TAG_REFUNDED"

    var dataList: List<OverTimeRecommendResp> = ArrayList()

    val overTimeRecommendAdapter: OverTimeRecommendAdapter by lazy { OverTimeRecommendAdapter() }

    private val takeOutOrderDetailsImageAdapter: TakeOutOrderDetailsImageAdapter by lazy { TakeOutOrderDetailsImageAdapter() }

    private var mPopMenu: PopMenu? = null
    var riderToSell: Int = 200
    private var mDishPopMenu: PopMenu? = null

    /**
     * URI prefix for the Tencent map app; invokeNavi appends the route-plan path and query to it.
     */
    val BASE_URL: String = "qqmap://map/"

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun isNeedToolBar(): Boolean {
        return false
    }

    override fun createPresenter(): IOrderDetailPresenter {
        return IOrderDetailPresenter()
    }

    /**
     * Nothing renders until the presenter answers, after which either orderDetailCallBack or
     * orderDetailError runs.
     */
    override fun init() {
        orderId = intent.getStringExtra(KEY_ORDER_DETAIL)
        orderResp = intent.getParcelableExtra(KEY_ORDER)
        mPresenter.getOrderDetail(orderId)
    }

    override fun orderDetailCallBack(order: DetailOrderResp) {
        // Copies the server clock onto the shop order, only when both are present, so code that
        // holds just the shop order can use server time.
        if (order.currentTime != null && order.shopOrder != null) {
            order.shopOrder!!.currentTime = order.currentTime!!
        }

        // This runs before orderDetailResp is assigned, so it works from the argument. initView
        // and initListener read the field and must come after the assignment.
        showSettingPop(order)
        this.orderDetailResp = order
        initView()
        initListener()
    }

    override fun orderDetailError() {
        // Posting OrderRefreshEvent while closing lets listening screens reload their order lists.
        finish()
        EventBus.getDefault().post(OrderRefreshEvent())
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        // Chat opens only when a detail reply exists and names the customer's chat account; the
        // order id is passed along as orderNo.
        messageRL.setOnClickListener {
            if (!EmptyUtils.isEmpty(orderDetailResp)) {
                if (!EmptyUtils.isEmpty(orderDetailResp?.userJiUserName)) {
                    val intent = Intent()
                    intent.putExtra("targetId", orderDetailResp?.userJiUserName)
                    intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY")
                    intent.putExtra("orderNo", orderId)
                    intent.setClass(this, ChatActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        // The reply arrives in refundOrderDetail, which totals the refunded dishes and shows them
        // in a dialog.
        tv_detail_money_tui.setOnClickListener {
            //退款详情
            mPresenter.refundOrderDetail(orderId)
        }

        //返回
        top_back.setOnClickListener {
            finish()
        }

        // Opens the overtime report page. When a ReportingEvent comes back, onReportingEvent
        // reloads the detail.
        tv_start_reporting.setOnClickListener {
            orderId?.let { it1 -> OvertimeReportingActivity.goToPage(this, it1) }
        }

        //底部大按钮
        bt_accept_order.setOnClickListener { v ->

            val riderType = UserInfoUtils.riderType
            // initView set this tag from the order state. A tag that matches none of the five
            // constants makes the tap do nothing.
            val tag = v.tag

            if (tag == TAG_ReceiveOrder) {
                // Rider type 2 accepts through sellFinishReceiveOrder. For other riders && binds
                // before ||, so the order is accepted directly when riderNotifyBoss is set to
                // anything other than "0", or when isBossOrder is 0; every other case sends
                // updateRiderNotifyBoss instead.
                val riderNotifyBoss = orderDetailResp?.shopOrder?.riderNotifyBoss
                val isBossOrder = orderDetailResp?.shopOrder?.isBossOrder
                //接单
                if (riderType != null && riderType == 2) {
                    mPresenter.sellFinishReceiveOrder(orderId)
                } else {
                    if (!TextUtils.isEmpty(riderNotifyBoss) && riderNotifyBoss != "0" || isBossOrder != null && isBossOrder == 0) {
                        mPresenter.finishReceiveOrder(orderId)
                    } else {
                        mPresenter.updateRiderNotifyBoss(orderId)
                    }
                }

            } else if (tag == TAG_ArriveShop) {

                // Unlike the other branches, this one goes through riderArriveShop, which first
                // checks that sellInfo exists.
                riderArriveShop()

            } else if (tag == TAG_FinishPick) {

                mPresenter.riderFinishPick(orderId)

            } else if (tag == TAG_FinishSend) {

                if (riderType != null && riderType == 2) {
                    // Rider type 2 finishes delivery through sellFinishSend and others through
                    // riderFinishSend. Because the tag is TAG_FinishSend, changeOrderStateSuccess
                    // closes the page on success.
                    mPresenter.sellFinishSend(orderId)
                } else {
                    mPresenter.riderFinishSend(orderId)
                }

            } else if (tag == TAG_REFUNDED) {

                // The refund-confirm tag likewise makes changeOrderStateSuccess close the page
                // after success.
                mPresenter.riderConfirm(orderId)
            }
        }
    }

    /**
     * This toggles the menu. The item listener is re-registered on each show, and choosing the
     * item closes the menu and opens the forwarding dialog, whose refund button asks for the refund.
     */
    private fun showDishPopMenuRequestRefund(mPopMenu: PopMenu, view: View, phoneNumber: String?) {
        if (mPopMenu.isShowing) {
            mPopMenu.dismiss()
        } else {
            mPopMenu.show(view)
            // A new listener replaces the old one each time the menu opens, so it captures the
            // phone number passed to this particular call.
            mPopMenu.setOnItemClickListener(object : PopMenu.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    mPopMenu.dismiss()
                }

                override fun onItemClickListener(item: ActionItem, position: Int) =
                    OrderDetailRequestRefundItemClick(this@OrderDetailActivity, phoneNumber ?: "").onItemClickListener(item, position)
            })
        }

    }

    /**
     * 到店
     */
    private fun riderArriveShop() {

        // Without sellInfo the tap does nothing and no request is sent.
        if (orderDetailResp != null && orderDetailResp?.sellInfo != null) {
            mPresenter.riderArriveShop(orderId)
        }
    }


    /**
     * 显示数据
     */
    private fun initView() {

        // Everything in this block reads shopOrder. With no shopOrder, only the transfer timers
        // and the errand and drop-by sections further down are updated.
        if (orderDetailResp != null) {
            val order = orderDetailResp?.shopOrder
            if (order != null) {

                // A refundOrderCount above zero shows a label with the count, and initListener
                // wires that label to the refund-detail request.
                if (order.refundOrderCount > 0) {
                    //需要退款
                    tv_detail_money_tui.visibility = View.VISIBLE
                    tv_detail_money_tui.text = "已退" + order.refundOrderCount + "件商品"
                } else {
                    tv_detail_money_tui.visibility = View.GONE
                }

                tv_tablenumber.text = "${order.plateNumber}"

                //配送时间
                if (order.orderType == "1") {
                    // orderType "1" swaps the icon for the text label. The time and report logic
                    // that follows is the same in both branches.
                    tv_order_new_send_time.visibility = View.VISIBLE
                    iv_send_time.visibility = View.INVISIBLE
                    // This difference is positive once the expected delivery time has passed, so
                    // this branch renders the overdue text.
                    if (System.currentTimeMillis() - order.expectedDeliveryTime > 0) {
                        //时间倒计时
                        if (5 > order.orderState.toInt() || 8 < order.orderState.toInt()) {
                            //未完成
                            val time = "超时 " + OrderTimeUtil.formatOrderLastTime(order.expectedDeliveryTime) + " (原" + OrderTimeUtil.formatOrderDate(order.expectedDeliveryTime) + "前送达)"
                            // States outside 5..8 count as unfinished here, while states 5 to 8
                            // show the actual delivery time instead. The prefix sits at index 0,
                            // so the colored span covers the prefix and the elapsed time up to,
                            // but not including, "(".
                            val indexBegin = time.indexOf("超时")
                            val index = time.indexOf("(")
                            SsbUtils.getInstance().setSSB(time).setForColorSpan(this, R.color.color_ff4a26, indexBegin, index)
                            tv_order_new_send_time_content.text = SsbUtils.getInstance().ssb
                        } else {
                            //已完成
                            val time = DateUtils.getTimeLongYY(order.deliveryTime) + " (原" + OrderTimeUtil.formatOrderDate(order.expectedDeliveryTime) + "前送达)"
                            tv_order_new_send_time_content.text = time
                        }

                        //显示报备模块
                        if (order.orderReportFlag == 1 && EmptyUtils.isEmpty(orderDetailResp?.riderReportOrder)) {
                            // The report block appears only in the overdue branch. Flag 1 with no
                            // report shows the start button and hint, flag 2 with a report shows
                            // it through initReport, and anything else hides all three.
                            tv_start_reporting!!.visibility = View.VISIBLE
                            ns_reported_detail!!.visibility = View.GONE
                            tv_report_content!!.visibility = View.VISIBLE
                        } else if (order.orderReportFlag == 2 && !EmptyUtils.isEmpty(orderDetailResp?.riderReportOrder)) {
                            tv_start_reporting.visibility = View.GONE
                            ns_reported_detail!!.visibility = View.VISIBLE
                            tv_report_content!!.visibility = View.GONE
                            initReport()
                        } else {
                            tv_start_reporting.visibility = View.GONE
                            ns_reported_detail!!.visibility = View.GONE
                            tv_report_content!!.visibility = View.GONE
                        }

                    } else {
                        //时间倒计时
                        if (5 > order.orderState.toInt() || 8 < order.orderState.toInt()) {
                            //未完成
                            val time = "剩余 " + OrderTimeUtil.formatOrderLastTime(order.expectedDeliveryTime) + " (" + OrderTimeUtil.formatOrderDate(order.expectedDeliveryTime) + "前送达)"
                            // Here the span starts at the first space, so the prefix stays plain
                            // and only the remaining time before "(" is colored.
                            val indexBegin = time.indexOf(" ")
                            val index = time.indexOf("(")
                            SsbUtils.getInstance().setSSB(time).setForColorSpan(this, R.color.color_ff6200, indexBegin, index)
                            tv_order_new_send_time_content.text = SsbUtils.getInstance().ssb
                        } else {
                            //已完成
                            val time = DateUtils.getTimeLongYY(order.deliveryTime) + " (原" + OrderTimeUtil.formatOrderDate(order.expectedDeliveryTime) + "前送达)"
                            tv_order_new_send_time_content.text = time
                        }
                    }
                } else {
                    // Branch for order types other than "1". Its overdue, remaining-time and
                    // report logic mirrors the branch above.
                    tv_order_new_send_time.visibility = View.GONE
                    iv_send_time.visibility = View.VISIBLE
                    //配送时间
                    if (System.currentTimeMillis() - order.expectedDeliveryTime > 0) {
                        //时间倒计时
                        if (5 > order.orderState.toInt() || 8 < order.orderState.toInt()) {
                            //未完成
                            val time = "超时 " + OrderTimeUtil.formatOrderLastTime(order.expectedDeliveryTime) + " (原" + OrderTimeUtil.formatOrderDate(order.expectedDeliveryTime) + "前送达)"
                            val indexBegin = time.indexOf("超时")
                            val index = time.indexOf("(")
                            SsbUtils.getInstance().setSSB(time).setForColorSpan(this, R.color.color_ff4a26, indexBegin, index)
                            tv_order_new_send_time_content.text = SsbUtils.getInstance().ssb
                        } else {
                            //已完成
                            val time = DateUtils.getTimeLongYY(order.deliveryTime) + " (原" + OrderTimeUtil.formatOrderDate(order.expectedDeliveryTime) + "前送达)"
                            tv_order_new_send_time_content.text = time
                        }

                        //显示报备模块
                        if (order.orderReportFlag == 1 && EmptyUtils.isEmpty(orderDetailResp?.riderReportOrder)) {
                            tv_start_reporting!!.visibility = View.VISIBLE
                            ns_reported_detail!!.visibility = View.GONE
                            tv_report_content!!.visibility = View.VISIBLE
                        } else if (order.orderReportFlag == 2 && !EmptyUtils.isEmpty(orderDetailResp?.riderReportOrder)) {
                            tv_start_reporting.visibility = View.GONE
                            ns_reported_detail!!.visibility = View.VISIBLE
                            tv_report_content!!.visibility = View.GONE
                            initReport()
                        } else {
                            tv_start_reporting.visibility = View.GONE
                            ns_reported_detail!!.visibility = View.GONE
                            tv_report_content.visibility = View.GONE
                        }

                    } else {
                        //时间倒计时
                        if (5 > order.orderState.toInt() || 8 < order.orderState.toInt()) {
                            //未完成
                            val time = "剩余 " + OrderTimeUtil.formatOrderLastTime(order.expectedDeliveryTime) + " (" + OrderTimeUtil.formatOrderDate(order.expectedDeliveryTime) + "前送达)"
                            val indexBegin = time.indexOf(" ")
                            val index = time.indexOf("(")
                            SsbUtils.getInstance().setSSB(time).setForColorSpan(this, R.color.color_ff6200, indexBegin, index)
                            tv_order_new_send_time_content.text = SsbUtils.getInstance().ssb
                        } else {
                            //已完成
                            val time = DateUtils.getTimeLongYY(order.deliveryTime) + " (原" + OrderTimeUtil.formatOrderDate(order.expectedDeliveryTime) + "前送达)"
                            tv_order_new_send_time_content.text = time
                        }
                    }
                }

                //备注信息
                if (!TextUtils.isEmpty(order.remark) && order.remark != "无") {
                    // The remark row is hidden both when the remark is empty and when it holds the
                    // literal "无".
                    ll_remark.visibility = View.VISIBLE
                    tv_remark.text = order.remark
                } else {
                    ll_remark.visibility = View.GONE
                }

                //根据状态
                order.isBossOrder
                // Rider type decides the labels, the button colors and which transfer buttons may
                // appear for each state below.
                val ri = UserInfoUtils.riderType
                intent.hasExtra(KEY_ISFINISH)
                // States other than 2, 3, 4 and 12 leave the button tag and text unchanged, and
                // states 5 to 8 are then hidden as completed just below.
                when (order.orderState) {
                    "2" -> {
                        // Rider type 2 gets different text and colors here, but the tag is still
                        // TAG_ReceiveOrder, so a tap calls sellFinishReceiveOrder.
                        if (ri != null && ri == 2) {
                            orderStateString = "待取餐"//待取餐
                            bt_accept_order.text = "开始配送"
                            bt_accept_order.background = ResUtils.getDrawable(this, R.drawable.shape_ff6200_r23)
                            iv_contact_user.isSelected = true
                            tv_contact_user.isSelected = true
                        } else {
                            orderStateString = "待接单"//待接单
                            bt_accept_order.text = "接单"
                            bt_accept_order.background = ResUtils.getDrawable(this, R.drawable.shape_gradient_ffb000_ff7e00_r23)
                            iv_contact_user.isSelected = false
                            tv_contact_user.isSelected = false
                        }
                        bt_accept_order.tag = TAG_ReceiveOrder
                    }

                    "3" -> {
                        iv_contact_user.isSelected = true
                        tv_contact_user.isSelected = true
                        //区分是  到店 还是 确认取餐
                        if (StrUtils.isEmpty(order.riderArrivedTime)) {
                            // An empty riderArrivedTime means arrival has not been recorded, so
                            // the button reports arrival. Once arrival is set, the button confirms
                            // pickup instead.
                            orderStateString = "待取餐"//待取餐
                            bt_accept_order.tag = TAG_ArriveShop
                            if (ri != null && ri == 2) {
                                bt_accept_order.text = "开始配送"
                                bt_accept_order.background = ResUtils.getDrawable(this, R.drawable.shape_ff6200_r23)
                            } else {
                                bt_accept_order.text = "确认到店"
                                bt_accept_order.background = ResUtils.getDrawable(this, R.drawable.shape_ffa427_r23)
                            }

                        } else {
                            orderStateString = "待取餐"//待取餐
                            bt_accept_order.tag = TAG_FinishPick
                            if (ri != null && ri == 2) {
                                bt_accept_order.text = "确认送达"
                                bt_accept_order.background = ResUtils.getDrawable(this, R.drawable.shape_01a75b_r23)
                            } else {
                                bt_accept_order.text = "确认取餐"
                                bt_accept_order.background = ResUtils.getDrawable(this, R.drawable.shape_ff6200_r23)
                            }
                        }

                        // Transfer buttons are only for rider type 1. The inner check then
                        // requires hasChangOrder to be 0 and the order's riderId to match the
                        // logged-in user.
                        if (ri != null && ri == 1) {
                            ViewUtils.margin(bt_accept_order, DensityUtil.dip2px(16f, this), 0, 0, 0)
                            bt_transfer_colleague.visibility = View.VISIBLE
                            bt_transfer_platform.visibility = View.VISIBLE
                            if (orderDetailResp?.hasChangOrder == 0L && orderDetailResp?.shopOrder?.riderId == UserInfoUtils.userId) {
                                // Colleague transfer stays available while currentChangeOrderCount
                                // is below changeOrderTotal. For example, 1 of 2 used shows the
                                // button and 2 of 2 hides it.
                                if (orderDetailResp!!.currentChangeOrderCount < orderDetailResp!!.changeOrderTotal) {
                                    bt_transfer_colleague.visibility = View.VISIBLE
                                    tv_transfer_colleagues_or_remaining_time_platform.visibility = View.GONE
                                    bt_transfer_colleague.setOnClickListener {
                                        orderId?.let { it1 -> TransferOrderActivity.goToPage(this@OrderDetailActivity, orderDetailResp!!.changeOrderTotal, orderDetailResp!!.currentChangeOrderCount, it1) }
                                    }
                                } else {
                                    bt_transfer_colleague.visibility = View.GONE
                                }

                                // Platform transfer needs remaining quota,
                                // changeOrderPlatformTimeOuted equal to 0, and no recorded
                                // arrival.
                                if (orderDetailResp!!.currentChangeOrderPlatformCount < orderDetailResp!!.changeOrderPlatformTotal
                                        && orderDetailResp?.changeOrderPlatformTimeOuted == 0
                                        && StrUtils.isEmpty(order.riderArrivedTime)) {
                                    bt_transfer_platform.visibility = View.VISIBLE
                                    bt_transfer_platform.setOnClickListener {
                                        orderId?.let { it1 -> RewindPlatformActivity.goToPage(this@OrderDetailActivity, orderDetailResp!!.changeOrderPlatformTotal, orderDetailResp!!.currentChangeOrderPlatformCount, it1) }
                                    }
                                } else {
                                    bt_transfer_platform.visibility = View.GONE
                                }
                            } else {
                                bt_transfer_colleague.visibility = View.GONE
                                bt_transfer_platform.visibility = View.GONE
                            }
                        } else {
                            bt_transfer_colleague.visibility = View.GONE
                            bt_transfer_platform.visibility = View.GONE
                        }
                    }

                    "4" -> {
                        iv_contact_user.isSelected = true
                        tv_contact_user.isSelected = true

                        // State 4 never offers platform transfer. Colleague transfer follows the
                        // same quota rule as in state 3.
                        orderStateString = "已取餐"//已取餐
                        bt_accept_order.tag = TAG_FinishSend
                        if (ri != null && ri == 1) {
                            if (orderDetailResp?.shopOrder?.riderId == UserInfoUtils.userId) {
                                bt_transfer_colleague.visibility = View.VISIBLE
                                ViewUtils.margin(bt_accept_order, DensityUtil.dip2px(16f, this), 0, 0, 0)
                                if (orderDetailResp?.hasChangOrder == 0L && orderDetailResp!!.currentChangeOrderCount < orderDetailResp!!.changeOrderTotal) {
                                    bt_transfer_colleague.visibility = View.VISIBLE
                                    bt_transfer_colleague.setOnClickListener {
                                        orderId?.let { it1 -> TransferOrderActivity.goToPage(this@OrderDetailActivity, orderDetailResp!!.changeOrderTotal, orderDetailResp!!.currentChangeOrderCount, it1) }
                                    }
                                } else {
                                    bt_transfer_colleague.visibility = View.GONE
                                }

                            } else {
                                bt_transfer_colleague.visibility = View.GONE
                            }
                        } else {
                            bt_transfer_colleague.visibility = View.GONE
                        }
                        bt_transfer_platform.visibility = View.GONE
                        bt_accept_order.text = "确认送达"
                        bt_accept_order.background = ResUtils.getDrawable(this, R.drawable.shape_01a75b_r23)
                    }

                    "12" -> {
                        // Tag TAG_REFUNDED makes a tap on the button call riderConfirm.
                        orderStateString = "已退款"//已退单
                        bt_accept_order.text = "订单已取消，点击确认"
                        bt_accept_order.background = ResUtils.getDrawable(this, R.drawable.shape_222222_r23)
                        iv_contact_user.isSelected = true
                        tv_contact_user.isSelected = true

                        bt_accept_order.tag = TAG_REFUNDED
                    }
                }

                //订单已完成
                if (order.orderState.toInt() >= 5 && order.orderState.toInt() <= 8) {
                    // This overrides whatever label the when block set. When no transfer countdown
                    // runs, the completed label also hides the bottom bar further down.
                    orderStateString = "订单已完成"//交易关闭
                    iv_contact_user.isSelected = true
                    tv_contact_user.isSelected = true

                    bt_accept_order.visibility = View.GONE
                }

                tv_orderstate.text = orderStateString
                tv_orderId.text = order.orderId

                // newSendAddress takes priority over sendAddress and shows the changed-address
                // marker. If both are empty, the previous text stays.
                if (!StrUtils.isEmpty(order.newSendAddress)) {
                    tv_user_address.text = order.newSendAddress
                    tv_new_address.visibility = View.VISIBLE
                } else if (!StrUtils.isEmpty(order.sendAddress)) {
                    tv_user_address.text = order.sendAddress
                    tv_new_address.visibility = View.GONE
                }

                //导航到用户地址
                ll_user_location.setOnClickListener {
                    // Uses lat/lng when both are set and falls back to ordlat/ordlng; either pair
                    // goes to showPopwindow as strings.
                    if (!StrUtils.isEmpty(order.lat) && !StrUtils.isEmpty(order.lng)) {
                        showPopwindow(order.lat, order.lng, "", order.sendAddress ?: "")
                    } else {
                        showPopwindow(order.ordlat, order.ordlng, "", order.sendAddress ?: "")
                    }
                }

                val sendname = order.sendUserName
                val index = sendname.indexOf(")")
                val length = sendname.length
                // Colors from the fifth-last character up to the first ")". For example,
                // "Ann(1234)" has length 9, so begin is 4 and index is 8, which covers "1234".
                val begin = length - 5
                SsbUtils.getInstance().setSSB(sendname).setForColorSpan(this, R.color.color_ff6200, begin, index)
                tv_sendname.text = SsbUtils.getInstance().ssb

                //跳转到呼叫中间号程序
                ll_contact_user.setOnClickListener {
                    // toLianXiUser uses isPrivacyPhone to choose between a direct dial, the
                    // expired-number dialog and the call dialog.
                    toLianXiUser(order)
                }

                tv_ordertime.text = DateUtils.getDateToHH(order.createTime)

                val sellInfo = orderDetailResp?.sellInfo
                if (sellInfo != null) {
                    tv_shopaddress.text = sellInfo.sellAddress
                    tv_sendshopname.text = sellInfo.sellName
                    ll_sendshopphone.setOnClickListener {
                        toLianXiShangJia()
                    }

                    //导航到商家
                    ll_shop_location.setOnClickListener {
                        showPopwindow(sellInfo.lat.toString(), sellInfo.lng.toString(), "", sellInfo.sellAddress ?: "")
                    }

                    // Straight-line distance from the rider's stored position to the merchant,
                    // formatted by mToKM.
                    var riderTomerchantLatlng = LatLng(RiderApplication.nowlat, RiderApplication.nowlog)

                    var merchantLatLng = LatLng(sellInfo.lat, sellInfo.lng)

                    val distanceTwoPoint = DistanceUtil.getDistance(riderTomerchantLatlng, merchantLatLng)

                    tv_distance_rider_to_merchant.text = mToKM(distanceTwoPoint)
                }

                // The food count sums each dish's number; for example, quantities 2 and 3 give
                // "5份".
                if (orderDetailResp?.dishList != null && orderDetailResp!!.dishList!!.isNotEmpty()) {
                    val foodAdapter = FoodAdapter(orderDetailResp!!.dishList)
                    rv_orderdetail.layoutManager = LinearLayoutManager(this)
                    rv_orderdetail.adapter = foodAdapter
                    var foodCount = 0
                    for (dish in orderDetailResp!!.dishList!!) {
                        foodCount += dish.number
                    }
                    tv_food_number.text = "${foodCount}份"
                }

                // Merchant point used for the customer distance. It stays null when sellInfo is
                // missing.
                var merchantLocation: LatLng? = null
                if (orderDetailResp?.sellInfo != null) {
                    merchantLocation = LatLng(orderDetailResp!!.sellInfo!!.lat, orderDetailResp!!.sellInfo!!.lng)
                }

                // Uses the same lat/lng-then-ordlat/ordlng preference as the navigation tap. If
                // neither pair is set, the label is left unchanged.
                if (!StrUtils.isEmpty(order.lat) && !StrUtils.isEmpty(order.lng)) {
                    val distanceTwoPoint = DistanceUtil.getDistance(merchantLocation, LatLng(order.lat.toDouble(), order.lng.toDouble()))
                    tv_distance_rider_to_user.text = mToKM(distanceTwoPoint)
                } else if (!StrUtils.isEmpty(order.ordlat) && !StrUtils.isEmpty(order.ordlng)) {
                    val distanceTwoPoint = DistanceUtil.getDistance(merchantLocation, LatLng(order.ordlat.toDouble(), order.ordlng.toDouble()))
                    tv_distance_rider_to_user.text = mToKM(distanceTwoPoint)
                }

            }
        }

        // initView runs again on every reload, so old countdowns are cancelled before a new one
        // can start.
        timer?.cancel()
        timer1?.cancel()
        // waitTime is multiplied by 1000 and ticks every 1000, so 90 becomes a 90000 ms countdown
        // with one update per second. The bottom button stays hidden meanwhile, and finishing
        // reloads the detail.
        if (orderDetailResp != null && orderDetailResp!!.transferState == 1 && orderDetailResp!!.waitTime!! > 0) {
            bt_accept_order.visibility = View.GONE
            timer = PayTimer(tv_transfer_colleagues_or_remaining_time_platform, orderDetailResp!!.waitTime!! * 1000, 1000)
            tv_transfer_colleagues_or_remaining_time_platform.visibility = View.VISIBLE
            timer!!.start()//开始计时
        } else {
            if (orderDetailResp != null && orderDetailResp!!.transferState == 2 && orderDetailResp!!.waitTime!! > 0) {
                bt_accept_order.visibility = View.GONE
                timer1 = PayTimer1(tv_transfer_colleagues_or_remaining_time_platform, orderDetailResp!!.waitTime!! * 1000, 1000)
                tv_transfer_colleagues_or_remaining_time_platform.visibility = View.VISIBLE
                timer1!!.start()//开始计时
            } else {
                // With no transfer countdown running, the bar is hidden only for completed orders
                // and shown otherwise.
                if (!StrUtils.isEmpty(orderStateString) && StrUtils.isEquals("订单已完成", orderStateString)) {
                    ll_accept_order.visibility = View.GONE
                    bt_accept_order.visibility = View.GONE
                } else {
                    bt_accept_order.visibility = View.VISIBLE
                    ll_accept_order.visibility = View.VISIBLE
                }
            }
        }

        if (orderDetailResp?.riderHelpOrder == null) {
            ll_dyna_express.visibility = View.GONE
        } else {

            ll_dyna_express.visibility = View.VISIBLE
            val dynaExpress = orderDetailResp!!.riderHelpOrder!!
            // payStatus 2 shows a plain refunded label. Otherwise riderHelpRefundFlag 1 shows a
            // bordered label that opens the refund menu, and any other value hides the label.
            if (dynaExpress.payStatus == 2) {
                tv_refund_status.visibility = View.VISIBLE
                tv_refund_status.text = "已退款"
                tv_refund_status.background = null

            } else if (orderDetailResp!!.riderHelpRefundFlag == 1) {
                tv_refund_status.visibility = View.VISIBLE
                tv_refund_status.text = "申请退款"
                tv_refund_status.background = ResUtils.getDrawable(this, R.drawable.shape_stoke_dddddd_r18)
                tv_refund_status.setOnClickListener {
                    // The menu is rebuilt only while it is hidden, so a second tap reaches the
                    // same showing instance and the toggle dismisses it.
                    initDishPopupWindow()
                    mDishPopMenu?.let { it1 ->
                        showDishPopMenuRequestRefund(it1, findViewById(R.id.tv_refund_status), orderDetailResp!!.shopOrder!!.sendPhone)
                    }
                }

            } else {
                tv_refund_status.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(dynaExpress.helpType)) {
                // Values other than "1" and "2" show both services. An empty helpType leaves the
                // label unchanged.
                when (dynaExpress.helpType) {
                    "2" -> {
                        tv_service_type.text = "代扔垃圾"
                    }
                    "1" -> {
                        tv_service_type.text = "代拿快递"
                    }
                    else -> {
                        tv_service_type.text = "代扔垃圾、代拿快递"
                    }
                }
            }

            if (StrUtils.isEmpty(dynaExpress.helpUrl) && StrUtils.isEmpty(dynaExpress.helpDescription)) {
                ll_dyna_express_remark.visibility = View.GONE
                view_service_type.visibility = View.GONE
            } else {
                ll_dyna_express_remark.visibility = View.VISIBLE
                view_service_type.visibility = View.GONE
            }

            if (dynaExpress.rewardMoney > 0) {
                rl_hard_work.visibility = View.VISIBLE
                val rewardMoney = "¥" + BigDecimalUtils.showNoZeroTwoFloorStr(dynaExpress.rewardMoney)
                val ssb = SpannableString(rewardMoney)
                // Enlarges everything after index 0, so the currency sign stays normal size and
                // the amount is 1.5 times larger; for "¥8.5", "8.5" is enlarged.
                ssb.setSpan(RelativeSizeSpan(1.5f), 1, rewardMoney.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                tv_hard_work?.text = ssb
                view_hard_work.visibility = View.VISIBLE
            } else {
                rl_hard_work.visibility = View.GONE
                view_hard_work.visibility = View.GONE
            }

            //代拿图片
            val urlList = dynaExpress.helpUrl

            if (!StrUtils.isEmpty(urlList)) {

                riv_dyna_express.visibility = View.VISIBLE

                // Uses a single photo URL; the gallery receives a one-item list opened at index 0.
                GlideUtil.into(this, urlList, riv_dyna_express, 0)

                val photoList = ArrayList<String>().apply {
                    this.add(urlList!!)
                }

                riv_dyna_express.setOnClickListener {
                    GalleryActivity.goToPage(mActivity, photoList, 0)
                }

            } else {
                riv_dyna_express.visibility = View.GONE
            }

            //代拿说明
            if (!StrUtils.isEmpty(dynaExpress.helpDescription)) {
                tv_dyna_express_remark.visibility = View.VISIBLE
                tv_dyna_express_remark.text = "${dynaExpress.helpDescription}"
            } else {
                tv_dyna_express_remark.visibility = View.GONE
            }
        }

        if (orderDetailResp?.dropbyOrder != null && orderDetailResp!!.dropbyOrder!!.haveDropbyOrder == 1) {
            ll_way_bill.visibility = View.VISIBLE
            val dropbyOrder = orderDetailResp!!.dropbyOrder!!
            // Both values are multiplied by 1000. Progress starts at value minus max, and the task
            // adds 200 every 200 ms until it reaches value. For example, dropbyDuration 600 and
            // countdown 120 start the bar at 480000, and it fills after about 120000 ms.
            val max = if (dropbyOrder.countdown > 0) dropbyOrder.countdown * 1000 else 0
            val value = dropbyOrder.dropbyDuration * 1000
            prb_way_bill?.max = value
            prb_way_bill?.progress = value - max

            (prb_way_bill?.tag as? TimerTask)?.cancel()
            if (max > 0) {
                val task = object : TimerTask() {
                    override fun run() {
                        // Runs on timer2's background thread and cancels itself once progress
                        // reaches the full value.
                        if (prb_way_bill.progress < value) {
                            // The animated setProgress overload exists from API 24; older versions
                            // jump straight to the new value.
                            if (Build.VERSION.SDK_INT >= 24) {
                                prb_way_bill.setProgress(prb_way_bill.progress + 200, true)
                            } else {
                                prb_way_bill.progress = prb_way_bill.progress + 200
                            }
                        } else {
                            cancel()
                        }
                    }
                }
                // The task is kept in the bar's tag so the next render can cancel it before
                // scheduling another. All these tasks share timer2, which onDestroy cancels.
                prb_way_bill?.tag = task
                timer2.scheduleAtFixedRate(task, 0, 200)
            }

            ll_way_bill.setOnClickListener {
                // Opens the first entry of dropbyOrder.orders, but only when that list is
                // non-null.
                if (orderDetailResp?.dropbyOrder!!.orders != null) {
                    orderId?.let { it1 ->
                        DropbyOrderActivity.goToPage(this, it1, orderDetailResp?.dropbyOrder!!.orders!![0])
                    }
                }
            }

        } else {
            ll_way_bill.visibility = View.GONE
        }
    }

    private fun toLianXiShangJia() {
        // isPrivacyPhone 3 shows InvalidPhoneDialog with orderFinishedExpireTime instead of
        // dialing. Otherwise the dialer opens with the seller phone, which ACTION_DIAL allows
        // without call permission.
        if (orderDetailResp != null && orderDetailResp?.isPrivacyPhone == 3) {
            val dialog = if (orderDetailResp != null) InvalidPhoneDialog(this, orderDetailResp!!.orderFinishedExpireTime!!) else null
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        } else {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + if (orderDetailResp != null) orderDetailResp!!.sellInfo?.sellPhone else null))
            startActivity(intent)
        }

    }

    fun showSettingPop(order: DetailOrderResp) {
        // States above 2 show the chat entry and queue OrderDetailSettingPopTask on it. Otherwise
        // chat is hidden and the toolbar gets a 40 dp top margin.
        if (order.shopOrder!!.orderState.toInt() > 2) {
            messageRL.visibility = View.VISIBLE
            // post defers the task onto the view's message queue instead of running it inside this
            // callback.
            messageRL.post(OrderDetailSettingPopTask(this))
        } else {
            messageRL.visibility = View.GONE
            iv_chat.visibility = View.GONE
            ViewUtils.margin(rl_toolbar, 0, DensityUtil.dip2px(40f, this), 0, 0)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels both countdowns and timer2's tasks so that no tick or task touches the destroyed
        // screen. The voice player is also released and the keep-screen-on flag cleared.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timer1 != null) {
            timer1!!.cancel()
        }
        timer2.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun toLianXiUser(shopOrder: ShopOrder) {
        // isPrivacyPhone 2 dials sendPhone straight away, and 3 shows the expired-number dialog.
        // Any other value shows CallUserDialog with userVirtualPhone, and nothing happens if that
        // number is null.
        if (orderDetailResp?.isPrivacyPhone == 2) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopOrder.sendPhone))
            startActivity(intent)
        } else if (orderDetailResp?.isPrivacyPhone == 3) {
            val dialog = if (orderDetailResp != null) InvalidPhoneDialog(this, orderDetailResp!!.orderFinishedExpireTime!!) else null
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()
        } else {
            val dialog = orderDetailResp?.userVirtualPhone?.let { CallUserDialog(this, it) }
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnClickListener(object : CallUserDialog.OnClickListenerCall {
                override fun onClickListener(userPhone: String) {
                    // Up to API 23 the call is placed directly with ACTION_CALL, which needs
                    // CALL_PHONE, so a missing permission only shows a toast. Newer versions open
                    // the dialer with ACTION_DIAL.
                    if (Build.VERSION.SDK_INT <= 23) {
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$userPhone"))
                        if (ActivityCompat.checkSelfPermission(this@OrderDetailActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.showToast("请开启拨打电话的权限");
                        } else {
                            startActivity(intent)
                        }
                    } else {
                        //23以上才无需申请
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$userPhone"))
                        startActivity(intent)
                    }

                }
            })
            dialog?.show()
        }


    }

    private fun showPopwindow(sellLat: String, sellLng: String, startAddress: String, destinationAddress: String) {
        // The popup is anchored to the first child of the content view; showAtLocation uses that
        // view for its window token.
        val contentView = findViewById(android.R.id.content) as ViewGroup

        val parentView = contentView.getChildAt(0)
        val view = View.inflate(this, R.layout.camera_pop_menu, null)
        val tv_gaode = view.findViewById(R.id.btn_camera_pop_camera) as TextView
        val tv_baidu = view.findViewById(R.id.btn_camera_pop_album) as TextView
        val btn_cancel = view.findViewById(R.id.btn_camera_pop_cancel) as TextView
        val tv_tencent = view.findViewById(R.id.btn_camera_pop_qq) as TextView

        // A missing app keeps its button, but the label is marked. Tapping it then shows a toast
        // instead of navigating.
        if (!NavigationUtils.isInstallBaidu(this)) {
            tv_baidu.text = "百度地图(未安装)"
        }

        if (!NavigationUtils.isInstallGaoDe(this)) {
            tv_gaode.text = "高德地图(未安装)"
        }

        if (!NavigationUtils.isInstallTencent(this)) {
            tv_tencent.text = "腾讯地图(未安装)"
        }


        // The popup is full-screen and focusable, so its translucent background covers the page
        // and taps go to its buttons.
        var popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.animationStyle = R.style.AnimBottom
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = false

        // The Baidu branch passes the coordinates unchanged, while the Gaode and Tencent branches
        // first convert them with PositionUtil.bd09_To_Gcj02. Every tap ends by dismissing the
        // popup.
        val listener = View.OnClickListener { v ->
            when (v.id) {
                R.id.btn_camera_pop_camera -> {
                    if (NavigationUtils.isInstallGaoDe(this)) {
                        val gps = PositionUtil.bd09_To_Gcj02(sellLat.toDouble(), sellLng.toDouble())
                        openGaoDeNavi("" + gps.wgLat.toString(), "" + gps.wgLon.toString(), destinationAddress)
                    } else {
                        ToastUtil.showToast("未安装高德地图")
                    }

                }
                R.id.btn_camera_pop_album -> {
                    if (NavigationUtils.isInstallBaidu(this)) {
                        // Without a location fix the start coordinates are empty strings, which
                        // makes openBaiduNavi leave the origin out.
                        openBaiduNavi(if (!RiderApplication.hasLocationFix) "" else RiderApplication.nowlat.toString(), if (!RiderApplication.hasLocationFix) "" else RiderApplication.nowlog.toString(), sellLat, sellLng, startAddress, destinationAddress)
                    } else {
                        ToastUtil.showToast("未安装百度地图")
                    }

                }
                R.id.btn_camera_pop_qq -> {
                    if (NavigationUtils.isInstallTencent(this)) {
                        val gps = PositionUtil.bd09_To_Gcj02(sellLat.toDouble(), sellLng.toDouble())
                        val riderGps = PositionUtil.bd09_To_Gcj02(RiderApplication.nowlat, RiderApplication.nowlog)
                        // Passes the application context, which is why invokeNavi adds
                        // FLAG_ACTIVITY_NEW_TASK. The rider's own position is converted the same
                        // way as the destination.
                        invokeNavi(this.applicationContext, "drive", null, startAddress, if (!RiderApplication.hasLocationFix) "" else riderGps.wgLat.toString() + "," + riderGps.wgLon.toString(), destinationAddress, gps.wgLat.toString() + "," + gps.wgLon.toString(), null, "生活Plus")
                    } else {
                        ToastUtil.showToast("未安装腾讯地图")
                    }

                }
                R.id.btn_camera_pop_cancel -> {
                    popupWindow.dismiss()
                }
            }
            popupWindow.dismiss()
        }

        tv_gaode.setOnClickListener(listener)
        tv_baidu.setOnClickListener(listener)
        btn_cancel.setOnClickListener(listener)
        tv_tencent.setOnClickListener(listener)

        popupWindow.setBackgroundDrawable(ColorDrawable(0x30000000))
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * 腾讯地图
     * @param type 路线类型,例如drive
     * @param coord_type 坐标类型
     * @param from 导航起点名称
     * @param fromcoord 导航起点的lat,lng(","分割)
     * @param to 导航终点名称
     * @param tocoord 导航终点的lat,lng(","分割)
     * @param policy 导航策略
     * @param referer 调用来源app或网站名称,必填项-String
     */
    fun invokeNavi(context: Context, type: String, coord_type: String?, from: String, fromcoord: String, to: String, tocoord: String, policy: String?, referer: String) {
        // Required parameters go in first, and from, fromcoord, policy and coord_type are added
        // only when non-empty. Names are URI-encoded, while coordinate pairs are appended as
        // given.
        var stringBuffer = StringBuffer(BASE_URL)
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

        var intent = Intent()
        // The context may be the application context, and starting an activity from a non-activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse(stringBuffer.toString())

        context.startActivity(intent)
    }

    /**
     * 高德地图
     * @param lat 数值类型	目的地纬度
     * @param lng 数值类型	目的地经度
     * @param name 字符串类型	目的地名称
     */
    private fun openGaoDeNavi(lat: String, lng: String, name: String) {
        val stringBuffer = StringBuffer("androidamap://navi?sourceApplication=").append("com.talvirio.hj").append("&lat=").append(lat).append("&lon=")
                .append(lng).append("&dev=").append(0).append("&style=").append(2)

        // setPackage limits this view intent to the Gaode app, which is why the caller checks that
        // the app is installed first.
        val intent = Intent("android.intent.action.VIEW", Uri.parse("androidamap://navi?sourceApplication=com.talvirio.hj&lat=$lat&lon=$lng&dev=0"))
        intent.setPackage("com.autonavi.minimap")
        startActivity(intent)
    }

    /**
     * 百度地图骑行导航
     */
    private fun openBaiduNavi(startLat: String, startLong: String, stopLat: String, stopLong: String, chufa: String, mudi: String) {
        val loca = StringBuffer("baidumap://map/direction?origi=").append("name:").append(chufa).append("|")
                .append("latlng:").append(startLong).append(",").append(startLat)
                .append("&destination=name:").append(mudi)
                .append("|").append("latlng:").append(stopLong).append(",")
                .append(stopLat)
                .append("mode=riding&index=0&target=1 index=0&target=1")

        val naviIntent = Intent()
        val uri = Uri.parse("baidumap://map/direction?${if (startLat.isEmpty()) "" else "&origin=$startLat,$startLong"}&destination=$stopLat,$stopLong&mode=riding")
        naviIntent.data = uri
        startActivity(naviIntent)
    }

    /**
     * One Timer thread shared by all drop-by progress tasks and cancelled in onDestroy. Property
     * initializers run at construction, so it exists before any render.
     */
    private var timer2 = Timer()


    /**
     * 接收关闭页面事件
     * @param event String
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishActivity(event: String) {
        // Any String posted on the bus closes this screen, after first asking listeners to
        // refresh.
        EventBus.getDefault().post(OrderRefreshEvent())
        finish()
    }

    /**
     * 报备后刷新详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportingEvent(event: ReportingEvent) {
        // Reloads so that initView shows the state of the report just submitted.
        mPresenter.getOrderDetail(orderId)
    }

    override fun changeOrderStateSuccess(data: String) {
        // A "1" reply means the order address changed: only a toast shows, and the page neither
        // refreshes nor closes.
        if (!TextUtils.isEmpty(data) && data == "1") {
            ToastUtil.showToast("该订单地址已修改，请及时处理。")
        } else {
            EventBus.getDefault().post(OrderRefreshEvent())
            // After delivery or refund confirmation the page closes. Other steps reload so that
            // initView can set the next button.
            if (bt_accept_order.tag == TAG_FinishSend || bt_accept_order.tag == TAG_REFUNDED) { //确认送达或已退款后关闭页面
                finish()
            } else {
                mPresenter.getOrderDetail(orderId)
            }
        }
    }

    private fun initReport() {
        var result = orderDetailResp?.riderReportOrder

        if (result != null) {
            val picUrl = result.picUrl
            if (!EmptyUtils.isEmpty(picUrl)) {
                // picUrl holds a JSON array of URL strings, which is parsed into a list for the
                // horizontal image row.
                val getSignlist = JsonUtils.parseJsonArrayToList(JSONArray(picUrl)) as ArrayList<String>
                initRecycler(getSignlist)
            }
            // The duration row needs both a voicemail URL and a duration other than "0", and the
            // value is shown with a seconds mark.
            if (!EmptyUtils.isEmpty(result.voicemailDuration) && !EmptyUtils.isEmpty(result.voicemail) && result.voicemailDuration != "0") {
                ll_record_second.visibility = View.VISIBLE
                tv_record_second.text = result.voicemailDuration + "’’"
            } else {
                ll_record_second.visibility = View.GONE
            }

            // The media area is hidden only when there are no pictures and either the voicemail or
            // its duration is missing.
            if (EmptyUtils.isEmpty(picUrl) && (EmptyUtils.isEmpty(result.voicemail) || EmptyUtils.isEmpty(result.voicemailDuration))) {
                ll_bottom.visibility = View.GONE
            } else {
                ll_bottom.visibility = View.VISIBLE
            }

            ll_record_second.setOnClickListener {
                // The flag passed in is the state before the tap, and flipping it afterwards
                // records the new state.
                onPlay(isPlaying, orderDetailResp?.riderReportOrder!!.voicemail)
                isPlaying = !isPlaying
            }

            tv_content.text = result.content
            tv_report_detail.text = result.reportDetail

            // auditStatus 1 shows pending, 2 shows the rejection with its reason, and any other
            // value counts as approved.
            if (result.auditStatus == 1) {
                tv_reported_detail_status.visibility = View.VISIBLE
                tv_reported_detail_status.text = "审核中"
                tv_reported_detail_status.setTextColor(resources.getColor(R.color.color_ff6200))
                ll_report_refuse_reason.visibility = View.GONE
            } else if (result.auditStatus == 2) {
                tv_reported_detail_status.visibility = View.VISIBLE
                tv_reported_detail_status.text = "审核不通过"
                tv_reported_detail_status.setTextColor(resources.getColor(R.color.color_ff4a26))
                ll_report_refuse_reason.visibility = View.VISIBLE
                tv_report_refuse_reason.text = result.reason
            } else {
                tv_reported_detail_status.visibility = View.VISIBLE
                tv_reported_detail_status.text = "审核通过"
                tv_reported_detail_status.setTextColor(resources.getColor(R.color.color_01a758))
                ll_report_refuse_reason.visibility = View.GONE
            }
        }

    }

    private fun onPlay(isPlaying: Boolean, orderVoiceUrl: String?) {
        // When not playing, this creates a player on first use and otherwise resumes the paused
        // one. When playing, it pauses.
        if (!isPlaying) {
            if (mediaPlayer == null) {
                startPlaying(orderVoiceUrl)
            } else {
                mediaPlayer?.start()
            }
        } else {
            mediaPlayer?.pause()
        }
    }

    private fun startPlaying(orderVoiceUrl: String?) {
        // Playback is asynchronous: onPrepared starts it, completion releases it through
        // stopPlaying, and an error releases it and resets isPlaying to false.
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setOnPreparedListener { it.start() }
        mediaPlayer?.setOnCompletionListener {
            stopPlaying()
        }
        mediaPlayer?.setOnErrorListener { mp, _, _ ->
            mp.release()
            mediaPlayer = null
            isPlaying = false
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            true
        }
        try {
            mediaPlayer?.setDataSource(orderVoiceUrl)
            mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            mediaPlayer?.release()
            mediaPlayer = null
            // The caller flips isPlaying after this returns, so it ends up false.
            isPlaying = true
            return
        }

        // The screen stays on while playing; stopPlaying, the error listener and onDestroy each
        // clear the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun stopPlaying() {
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        // Completion only happens while isPlaying is true, so this flip sets it to false, ready
        // for the next tap to start a new player.
        isPlaying = !isPlaying

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun initRecycler(imageList: ArrayList<String>) {
        rv_image.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        rv_image.isNestedScrollingEnabled = false
        rv_image.adapter = takeOutOrderDetailsImageAdapter
        // initReport can run on every reload, and this check keeps the spacing decoration from
        // being added more than once.
        if (rv_image.itemDecorationCount == 0) {
            rv_image.addItemDecoration(RecyclerViewSpacesItemDecoration(hashMapOf("left_decoration" to 10)))
        }
        // setNewData replaces the previous image list instead of appending to it.
        takeOutOrderDetailsImageAdapter.setNewData(imageList)

        takeOutOrderDetailsImageAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            GalleryActivity.goToPage(mActivity, takeOutOrderDetailsImageAdapter.data as ArrayList<String>, position)
        }

    }

    /**
     * 转给同事倒计时
     */
    inner class PayTimer(val view: TextView, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Hides the label and reloads, and the new reply decides whether the bottom button comes
         * back.
         */
        override fun onFinish() {
            view.visibility = View.GONE
            mPresenter.getOrderDetail(orderId)
        }

        //倒计时过程中调用
        override fun onTick(millisUntilFinished: Long) {
            view.text = "转给同事… " + timeFormat(millisUntilFinished)
        }

        /**
         * Shows the minutes within the hour and the seconds. For example, 125000 ms gives minute 2
         * and second 5, so "02:05s", while 45000 ms gives "45s".
         */
        private fun timeFormat(millis: Long): String {
            val minute = (millis % (1000 * 60 * 60) / (1000 * 60)).toInt()
            val second = (millis % (1000 * 60) / 1000).toInt()
            return if (minute > 0) {
                String.format("%02d", minute) + ":" + String.format("%02d", second) + "s"
            } else {
                String.format("%02d", second) + "s"
            }
        }
    }

    /**
     * 转回平台倒计时
     */
    inner class PayTimer1(val view: TextView, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Like PayTimer, this reloads the detail when the platform-transfer wait ends.
         */
        override fun onFinish() {
            view.visibility = View.GONE
            mPresenter.getOrderDetail(orderId)
        }

        //倒计时过程中调用
        override fun onTick(millisUntilFinished: Long) {
            view.text = "转回平台… " + timeFormat(millisUntilFinished)
        }

        /**
         * Same formatting as PayTimer; for example, 61000 ms gives "01:01s" and 9000 ms gives
         * "09s".
         */
        private fun timeFormat(millis: Long): String {
            val minute = (millis % (1000 * 60 * 60) / (1000 * 60)).toInt()
            val second = (millis % (1000 * 60) / 1000).toInt()
            return if (minute > 0) {
                String.format("%02d", minute) + ":" + String.format("%02d", second) + "s"
            } else {
                String.format("%02d", second) + "s"
            }
        }
    }

    //初始化dialog
    private fun initDishPopMenu() {
        if (mPopMenu == null) {
            var list: MutableList<ActionItem> = ArrayList()
            list.add(ActionItem(0, "退款", 0))
            mPopMenu = PopMenu.Builder(this)
                    .addData(list)
                    .setCancelable(false)
                    .setLineColor(ResUtils.getColor(this, R.color.color_5D5D5D))
                    .setTextColor(Color.WHITE)
                    .setCornerRadius(10f)
                    .setShowImage(true)
                    .setLineSize(ResUtils.getDimens(this, R.dimen.dp_0_5))
                    .build()
        } else {
            mPopMenu!!.clearData()
            var list: MutableList<ActionItem> = ArrayList()
            list.add(ActionItem(0, "退款", 0))
            mPopMenu = PopMenu.Builder(this)
                    .addData(list)
                    .setCancelable(false)
                    .setLineColor(ResUtils.getColor(this, R.color.color_5D5D5D))
                    .setTextColor(Color.WHITE)
                    .setCornerRadius(10f)
                    .setShowImage(true)
                    .setLineSize(ResUtils.getDimens(this, R.dimen.dp_0_5))
                    .build()
        }
    }

    //初始化dialog
    private fun initDishPopupWindow() {
        // Built on first use. Later it is rebuilt only while hidden, so a showing menu keeps the
        // instance the toggle needs to dismiss.
        if (mDishPopMenu == null) {
            var list: MutableList<ActionItem> = ArrayList()
            list.add(ActionItem(0, "退款", 0))
            mDishPopMenu = PopMenu.Builder(this)
                    .addData(list)
                    .setCancelable(false)
                    .setLineColor(ResUtils.getColor(this, R.color.color_5D5D5D))
                    .setTextColor(Color.WHITE)
                    .setCornerRadius(10f)
                    .setShowImage(true)
                    .setLineSize(ResUtils.getDimens(this, R.dimen.dp_0_5))
                    .build()
        } else if (!mDishPopMenu!!.isShowing) {
            mDishPopMenu!!.clearData()
            var list: MutableList<ActionItem> = ArrayList()
            list.add(ActionItem(0, "退款", 0))
            mDishPopMenu = PopMenu.Builder(this)
                    .addData(list)
                    .setCancelable(false)
                    .setLineColor(ResUtils.getColor(this, R.color.color_5D5D5D))
                    .setTextColor(Color.WHITE)
                    .setCornerRadius(10f)
                    .setShowImage(true)
                    .setLineSize(ResUtils.getDimens(this, R.dimen.dp_0_5))
                    .build()
        }
    }


    /**
     * 查询退款详情
     */
    override fun refundOrderDetail(t: List<RefundOrderDetailItemResp>) {
        // Totals orderNumber across all dishes of all refund entries and merges those dishes into
        // one list. For example, dishes with 1 and 2 units give 3. Entries without dishes are
        // skipped, and an empty reply shows nothing.
        if (!EmptyUtils.isEmpty(t)) {

            if (EmptyUtils.isEmpty(t)) {
                return
            }

            var foodCount = 0
            var foodList: MutableList<Dishe> = ArrayList()
            for (t1list in t) {
                if (!EmptyUtils.isEmpty(t1list.dishes)) {
                    for (dishe in t1list.dishes!!) {
                        foodCount += dishe.orderNumber
                    }
                    foodList.addAll(t1list.dishes!!)
                }
            }

            var refundOrderDetailDialog = RefundOrderDetailDialog(this, foodCount, foodList)
            refundOrderDetailDialog.show()
        }
    }

    /**
     * 申请退款骑手代拿
     */
    override fun refundRiderHelp() {
        // Reloads so that the errand refund label reflects the new state.
        mPresenter.getOrderDetail(orderId)
    }


    private fun getDistance(distance: Double): String {
        if (distance < 1000) {
            return "${distance}M"
        } else {
            //1000 换成千米
            return "${BigDecimalUtils.div(distance, 1000.0, 2)}KM"
        }
    }

    private fun mToKM(m: Double): String {
        // Below 1000 it rounds to whole meters; from 1000 it shows km to at most one decimal. For
        // example, 1234 gives "1.2km" and 532.4 gives "532m".
        return if (m >= 1000) {
            var decimalFormat = DecimalFormat("#.#")
            decimalFormat.format(m / 1000) + "km"
        } else {
            m.roundToInt().toString() + "m"
        }
    }


    companion object {

        /**
         * Intent extra keys shared by goToPage and init.
         */
        const val KEY_ORDER_DETAIL = "orderDetail"
        const val KEY_ISFINISH = "finish"
        const val KEY_ORDER = "order"


        const val CHAT_EXPAND_TIPS: String = "chat_expand_tips"

        /**
         * This overload sends the summary that init reads into orderResp. The other sends only the
         * finish flag under KEY_ISFINISH.
         */
        fun goToPage(context: Context, orderId: String, item: OrderDetailResp) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra(KEY_ORDER_DETAIL, orderId)
            intent.putExtra(KEY_ORDER, item)
            context.startActivity(intent)
        }

        /**
         * 界面跳转
         */
        fun goToPage(context: Context, orderId: String, isFinish: Boolean) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra(KEY_ORDER_DETAIL, orderId)
            intent.putExtra(KEY_ISFINISH, isFinish)
            context.startActivity(intent)
        }
    }

}
