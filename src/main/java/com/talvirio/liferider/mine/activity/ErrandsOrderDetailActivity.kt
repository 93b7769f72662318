/*
 * Shows one errand order to a rider and moves it through its states. The order id from the launch
 * intent goes to the presenter, and orderDetailCallBack stores the reply, then fills the views,
 * wires the action button and loads the image strip, in that order, since the strip reads the list
 * initView parses. The action button's tag, set from orderStatus, decides which presenter call a
 * tap makes, and changeOrderStateSuccess either closes the screen or fetches the detail again,
 * which renders everything once more. Address taps open a popup that launches one of three
 * navigation apps through a URI built for it. Overweight reward reports go through a dialog and
 * refetch on success, and contact numbers open the dialer.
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
import android.widget.PopupWindow
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrera.common.utils.library.BigDecimalUtils
import com.talrera.common.utils.library.DateUtils
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.JsonUtils
import com.talrera.common.utils.library.ResUtils
import com.talrera.common.utils.library.StrUtils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.commdialog.OrderStateChangeTipsDialog
import com.talvirio.liferider.commdialog.OverweightReportedAmountDialog
import com.talvirio.liferider.commdialog.OverweightRewardNotPaidDialog
import com.talvirio.liferider.databinding.ActivityErrandsOrderDetailBinding
import com.talvirio.liferider.dialog.BottomListDialogFragment
import com.talvirio.liferider.mine.adapter.ErrandOrderDetailsImageAdapter
import com.talvirio.liferider.mine.data.bean.PhoneNumBean
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp
import com.talvirio.liferider.mine.event.ErrandsOrderRefreshEvent
import com.talvirio.liferider.mine.event.OrderRefreshEvent
import com.talvirio.liferider.mine.presenter.ErrandsOrderDetailPresenter
import com.talvirio.liferider.mine.view.IErrandsOrderDetail
import com.talvirio.liferider.mine.widget.Player
import com.talvirio.liferider.order.activity.GalleryActivity
import com.talvirio.liferider.order.util.PositionUtil
import com.talvirio.liferider.utils.MiscUtils
import com.talvirio.liferider.utils.NavigationUtils
import com.talvirio.liferider.widgets.RecyclerViewSpacesItemDecoration

import kotlinx.android.synthetic.main.activity_errands_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

import java.util.ArrayList
import java.util.HashMap

/**
 * Screen for one errand order. Every fresh detail from the presenter re-runs the whole render, so
 * the view setup and the listeners are reapplied on each refresh rather than once.
 */
class ErrandsOrderDetailActivity : PushBaseActivity<IErrandsOrderDetail, ErrandsOrderDetailPresenter>(),
        IErrandsOrderDetail {
    /**
     * Assigned only when the rider taps the report action, so insertReportToOverweightSuccess must
     * not run before that tap, or reading it throws.
     */
    private lateinit var overweightReportedAmountDialog: OverweightReportedAmountDialog
    /**
     * Latest detail from the presenter. Click handlers read it at tap time, so they act on the
     * most recent refresh; it is null until the first callback.
     */
    var orderDetailResp: ErrandsOrderListResp? = null

    /**
     * Entry point for each loaded detail. initView must run before initRecycler because it
     * replaces imageList, which initRecycler hands to the adapter.
     */
    override fun orderDetailCallBack(order: ErrandsOrderListResp) {
        orderDetailResp = order
        initView()
        initListener()
        initRecycler()
    }

    override fun changeOrderStateSuccess() {
        EventBus.getDefault().post(ErrandsOrderRefreshEvent())
        // Compares the tag left by the last render: after a delivery confirmation the screen
        // closes; after the other transitions it reloads, so the button moves to its next state.
        if (bt_accept_order.tag==TAG_FinishSend){
            finish()
        }else{
            mPresenter.getOrderDetail(orderId)
        }

    }

    override fun createPresenter(): ErrandsOrderDetailPresenter {
        return ErrandsOrderDetailPresenter();
    }

    /**
     * Read from the KEY_ORDER_DETAIL extra in init; it is null if the screen was started without
     * that extra.
     */
    var orderId: String? = null

    private var binding: ActivityErrandsOrderDetailBinding? = null

    /**
     * Created in init and released in onDestroy; both voice click handlers play through this one
     * instance.
     */
    private var player: Player? = null

    override fun init() {
        orderId = intent.getStringExtra(KEY_ORDER_DETAIL)
        voice_seekbar
        player = Player()
        // The view code runs only when the presenter answers through orderDetailCallBack, not
        // here.
        mPresenter.getOrderDetail(orderId)
        tvTitle.text = "订单详情"
        binding = DataBindingUtil.bind(findViewById(R.id.errand_order_detail_parent)) // 绑定binding
        // The layout starts in the non-buy mode until initView sets the flag from orderType.
        binding?.isBuy = false
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    /**
     * The three tag values are matched by string equality in initListener's when. Any other tag,
     * such as the finished label, matches no branch, so a tap does nothing.
     */
    var TAG_ReceiveOrder: String = "TAG_ReceiveOrder" //接单

    var TAG_FinishPick: String = "TAG_FinishPick" //到店取货完成

    var TAG_FinishSend: String = "TAG_FinishSend" //送达完成

    private fun initListener() {
        // Reading the tag at tap time lets one listener serve every state; initView changes only
        // the tag and the text.
        bt_accept_order.setOnClickListener { v ->
            val tag = v.tag
            when (tag) {
            //订单状态变更从未接到已接到
                TAG_ReceiveOrder -> {
                    // Accepting an order needs confirmation; the presenter call runs only from the
                    // dialog's button, not on the first tap.
                    var dialog: OrderStateChangeTipsDialog = OrderStateChangeTipsDialog(this, "您确定接单么？")
                    dialog.setOnDialogViewClickListener {
                        mPresenter.finishReceiveOrder(orderId);
                    }
                    dialog.show()

                }
                //订单状态变更从已接单到已取货
                TAG_FinishPick -> {
                    // Pick-up completion differs by order type: type 0 (buy) reports arrival at
                    // the shop with "0", type 1 reports goods taken. Other types, or a null
                    // detail, do nothing.
                    orderDetailResp?.let {
                        when(it.orderType){
                            0->mPresenter.riderArriveShop(it.orderId,"0")
                            1->mPresenter.riderTakeGoods(it.orderId)

                        }

                    }

                }
                //订单状态变更从已取货到送达
                TAG_FinishSend -> {

                    // Delivery also needs confirmation, and its success path in
                    // changeOrderStateSuccess finishes the activity.
                    var dialog: OrderStateChangeTipsDialog = OrderStateChangeTipsDialog(this,"您确定送达么？")
                    dialog.setOnDialogViewClickListener {
                        mPresenter.riderFinishSend(orderId);
                    }
                    dialog.show()
                }

            }
        }

    }

    /**
     * Replaced by initView when the order has imageUrls; otherwise it keeps its previous contents,
     * an empty list at first.
     */
    private var imageList = ArrayList<String>()

    /**
     * Built once and reused across refreshes; setNewData swaps its data in place.
     */
    private val errandOrderDetailsImageAdapter by lazy { ErrandOrderDetailsImageAdapter() }

    fun initRecycler() {

        rv_image.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        rv_image.isNestedScrollingEnabled = false
        rv_image.adapter = errandOrderDetailsImageAdapter
        var map = HashMap<String, Int>()
        map["left_decoration"] = 10
        // initRecycler runs on every refresh, so this check stops a second 10-unit left spacing
        // from stacking on the first.
        if (rv_image.itemDecorationCount == 0) {
            rv_image.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        }
        errandOrderDetailsImageAdapter.setNewData(imageList)
        // Opens the gallery with the adapter's current list and starts at the tapped index.
        errandOrderDetailsImageAdapter.setOnItemClickListener { adapter, view, position ->
            GalleryActivity.goToPage(mActivity, errandOrderDetailsImageAdapter.data as ArrayList<String>, position)
        }

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, so no call is placed without the
     * user.
     */
    fun callPhone(callNumber: String){
        var intent = Intent(Intent.ACTION_DIAL)
        var data: Uri = Uri.parse("tel:" + callNumber)
        intent.setData(data)
        startActivity(intent)
    }

    private fun initView() {
        orderDetailResp?.let {
            // orderType 0 is treated as a buy order throughout this render; any other value takes
            // the non-buy layout and texts.
            var isBuy = it.orderType == 0
            binding?.isBuy = isBuy
            binding?.detail = it
            if (!EmptyUtils.isEmpty(it.imageUrls)) {
               var imageUrls= it.imageUrls
                if (!EmptyUtils.isEmpty(imageUrls)) {
                    // imageUrls must hold a JSON array text; JSONArray throws on anything else.
                    var imageArrays = JSONArray(imageUrls)
                    imageList= JsonUtils.parseJsonArrayToList(imageArrays) as ArrayList<String>
                }
            }
            // The shop row appears only when a seller phone exists, and tapping the number dials
            // it.
            if(!StrUtils.isEmpty(it.sellPhone)){
                ll_shop_info.visibility = View.VISIBLE
                tv_shop_name.setText(it.sellName)
                tv_shop_phone.setText(StrUtils.filterEmpty(it.sellPhone))
                tv_shop_phone.setOnClickListener { _ ->
                    callPhone(StrUtils.filterEmpty(it.sellPhone))
                }
            }else{
                ll_shop_info.visibility = View.GONE
            }
            // Estimated weight shows only for buy orders that carry a shopWeight, with a "kg"
            // suffix.
            if (!EmptyUtils.isEmpty(it.shopWeight) && isBuy) {
                ll_estimated_quotient_weight.visibility = View.VISIBLE
                tv_estimated_quotient_weight.text = BigDecimalUtils.showNoZeroTwoFloorStr(it.shopWeight) + "kg"
                view_estimated_commodity_price.visibility = View.VISIBLE
            } else {
                ll_estimated_quotient_weight.visibility = View.GONE
                view_estimated_commodity_price.visibility = View.GONE
            }
            var colorGray =ResUtils.getColor(this, R.color.color_gray_f2)
            rlToolbar.setBackgroundColor(colorGray)
            run {
                tv_delivery_time.text = "送达时间： " + DateUtils.getDateToHH(it.expectedDeliveryTime)
                tv_remark.text = "备注：" + (if (TextUtils.isEmpty(it.remark)) "" else it.remark )
                // The boolean value of KEY_ISFINISH is checked here; a missing extra means false.
                if (intent.getBooleanExtra(KEY_ISFINISH, false)) {
                    //已完成
                    bt_accept_order.text = "已结束"
                    tv_orderStatus.text = "已结束"
                    bt_accept_order.tag = "已结束"
                    bt_accept_order.setBackgroundResource(R.color.text_999999)
                } else {
                    // orderStatus must be a non-null numeric string, or this throws. Statuses
                    // other than 1, 2, 3, 12, 14 and 15 leave the button's tag and text unchanged.
                    when (it.orderStatus!!.toInt()) {
                        1 -> {//待接单
                            bt_accept_order.text = "接单"
                            bt_accept_order.tag = TAG_ReceiveOrder
                            tv_orderStatus.text = "待接单"
                            rl_overweight_reporting.visibility = View.GONE
                        }
                        2 -> {//已接单
                            bt_accept_order.tag = TAG_FinishPick
                            // The label names the pick-up step by type; the tap path for this tag
                            // is in initListener.
                            bt_accept_order.text = if (isBuy) "已购买" else "已取货"
                            tv_orderStatus.text = "已接单"
                        }
                        3 -> {
                            rl_overweight_reporting.visibility = View.GONE
                            bt_accept_order.tag = TAG_FinishSend
                            bt_accept_order.text = "确认送达"
                            // In status 3 the status label names the finished pick-up step, and
                            // the button confirms delivery.
                            tv_orderStatus.text = if (isBuy) "已购买" else "已取货"
                        }
                        12, 14, 15 -> { //已取消
                            rl_overweight_reporting.visibility = View.GONE
                            ll_bottom.visibility=View.GONE//底部状态操作栏隐藏
                            tv_orderStatus.text = "已取消"

                        }
                    }
                    // The overweight row shows only while the order is accepted (2) or picked up
                    // (3), which overrides the GONE set for 3 above. Then buyerRewardOrderStatus
                    // picks the content: empty offers a report, "0" waits for payment, "1" is
                    // paid, and any other value shows a refund.
                    if((Integer.parseInt(it.orderStatus)==2||Integer.parseInt(it.orderStatus)==3)){
                        rl_overweight_reporting.visibility=View.VISIBLE
                        if (StrUtils.isEmpty(it.buyerRewardOrderStatus)) {
                        tv_overweight_reporting_status_title.text="商品超重？去报备增加超重打赏！"
                            tv_overweight_reporting_status_title.setTextColor(ResUtils.getColor(this, R.color.color_primary))
                            tv_overweight_reporting_status.text="立即报备"
                            tv_overweight_reporting_status.background= ResUtils.getDrawable(this, R.drawable.shape_bg_ff6200)
                            tv_overweight_reporting_status.setTextColor(ResUtils.getColor(this, R.color.color_ff6200))
                            // The report dialog is built fresh on each tap and kept in the field,
                            // so the success callback can dismiss this same instance.
                            tv_overweight_reporting_status.setOnClickListener { _ ->
                                overweightReportedAmountDialog= OverweightReportedAmountDialog().apply {
                                    setOnSaveBtnClickListener { price->
                                        if(!TextUtils.isEmpty(price)){
                                            mPresenter.insertReportToOverweight(it.orderId.toString(),price,it.riderId)
                                        }else{
                                            ToastUtil.showToastCenter("金额不能为空")
                                        }
                                    }
                                    }
                                overweightReportedAmountDialog.show(supportFragmentManager,"overweightReportedAmountDialog")
                                }

                        }else{
                            if (StrUtils.isEquals("0", it.buyerRewardOrderStatus)) {//待支付
                                tv_overweight_reporting_status_title.text="超重打赏"
                                tv_overweight_reporting_status_title.setTextColor(ResUtils.getColor(this, R.color.text_999999))
                                // buyerRewardOrderPrice is parsed as a double before formatting,
                                // so it must be numeric when present.
                                tv_overweight_reporting_status.text="等待对方支付 ¥"+it.buyerRewardOrderPrice?.let { price -> BigDecimalUtils.showNoZeroTwoFloorStr(price.toDouble()) }
                                tv_overweight_reporting_status.setTextColor(ResUtils.getColor(this, R.color.color_ffa427))
                            }else if (StrUtils.isEquals("1", it.buyerRewardOrderStatus)) {//已支付
                                tv_overweight_reporting_status_title.text="超重打赏"
                                tv_overweight_reporting_status_title.setTextColor(ResUtils.getColor(this, R.color.text_999999))
                                tv_overweight_reporting_status.text="对方已支付 ¥"+it.buyerRewardOrderPrice?.let { price -> BigDecimalUtils.showNoZeroTwoFloorStr(price.toDouble()) }
                                tv_overweight_reporting_status.setTextColor(ResUtils.getColor(this, R.color.color_primary))
                            }else{//已退款
                                tv_overweight_reporting_status_title.text="超重打赏"
                                tv_overweight_reporting_status_title.setTextColor(ResUtils.getColor(this, R.color.text_999999))
                                tv_overweight_reporting_status.text="对方已退款 ¥"+it.buyerRewardOrderPrice?.let { price -> BigDecimalUtils.showNoZeroTwoFloorStr(price.toDouble()) }
                                tv_overweight_reporting_status.setTextColor(ResUtils.getColor(this, R.color.color_primary))
                            }
                            // Once a reward exists the entry loses its button look, and an empty
                            // listener replaces the report action.
                            tv_overweight_reporting_status.background=null
                            tv_overweight_reporting_status.setOnClickListener {
                            }
                        }
                    }
                }
                    // This block sits outside the finished or status branch, so it runs for
                    // finished orders too. The plate row is hidden for statuses "0" and "1" and
                    // otherwise shows the plate, or a dash when it is empty.
                    if(it.orderStatus=="0"||it.orderStatus=="1"){
                        ll_plate_number.visibility=View.GONE
                        line_plate_number.visibility=View.GONE
                    }else{
                        ll_plate_number.visibility=View.VISIBLE
                        line_plate_number.visibility=View.VISIBLE
                        if(!TextUtils.isEmpty(it.plateNumber)){
                            tv_plate_number.text=it.plateNumber
                        }else{
                            tv_plate_number.text="—"
                        }
                    }
                tv_orderId.text = it.orderId
                // The address description appears only for buy orders with a buyDescAddress.
                if (!TextUtils.isEmpty(it.buyDescAddress) && isBuy){
                    tv_address_desc.text = it.buyDescAddress
                    ll_address_desc.visibility=View.VISIBLE
                    view_address_desc.visibility=View.VISIBLE
                }else{
                    ll_address_desc.visibility=View.GONE
                    view_address_desc.visibility=View.GONE
                }
                if(isBuy){
                    tv_sendaddress.text = it.sendAddress
                }else{
                    // Builds the multi-line delivery text for non-buy orders and skips any null
                    // part. For example, title "Tower", addr "Road 1", desc "Room 2", name and
                    // phone "123" give "Tower\nRoad 1Room 2\n" plus the masked name, a space and
                    // "123". The phone is added only when a name is present.
                    var builder = StringBuilder()

                    it.sendTitleAddr?.let {
                        builder.append(it)
                        builder.append("\n")
                    }
                    it.sendAddr?.let {
                        builder.append(it)
                    }
                    it.sendDescAddr?.let {
                        builder.append(it)
                    }

                    it.sendName?.let { name ->
                        builder.append("\n")
                        builder.append(MiscUtils.replaceNameToSecret(name))
                        builder.append(" ")
                        it.sendPhone?.let {
                            builder.append(it)
                        }
                    }
                    tv_sendaddress.text = builder.toString()
                }

                tv_commodity_description.text = it.orderDetails
                tv_goods_description.text = MiscUtils.translateGoodsType(this,it.goodsType)
                tv_estimated_price.text = "¥" + BigDecimalUtils.showNoZeroTwoFloorStr(it.estGoodPrice)
                tv_errands_price.text = "¥" + BigDecimalUtils.showNoZeroTwoFloorStr(it.riderPrice)
                tv_reward_price.text = "¥" + BigDecimalUtils.showNoZeroTwoFloorStr(it.tipFee)

                // Buy orders navigate to the user's coordinates, and others to the send
                // coordinates. The address passed in must be non-null, since !! throws on tap
                // otherwise.
                tv_sendaddress.setOnClickListener { _ ->
                    if (isBuy) {
                            showPopWindow(it.userLat, it.userLng, it.sendAddress!!, it.sendAddress)
                    } else {
                            showPopWindow(it.sendLat, it.sendLng,it.sendAddr!!, it.sendAddr)
                    }
                }
                // The orderer's name passes through MiscUtils.replaceNameToSecret before display,
                // as do the names in the address texts.
                tv_sendname.text = MiscUtils.replaceNameToSecret(it.userName)//下单人姓名
                tv_sendphone.text = it.userPhone//下单人电话号码
                tv_sendphone.setOnClickListener {
                    // The dialer number is read back from the view's text, not from the detail
                    // object.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel: " + tv_sendphone.text)))
                }
                tv_ordertime.text = DateUtils.getDateToHH(it.createTime)
                // A buy order flagged isBuyNearby == 1 shows a fixed note instead of buyAddr, but
                // a tap still navigates with buyAddr.
                if (it.isBuyNearby == 1 && isBuy) {
                    tv_shopaddress.text = "商品可以就近购买"
                } else {
                    if (isBuy) {
                        tv_shopaddress.text = it.buyAddr

                    } else {
                        // Same layout as the delivery text above: title and newline, address and
                        // description, then the masked name and phone only if takeName exists.
                        var builder = StringBuilder()

                        it.takeTitleAddr?.let {
                            builder.append(it)
                            builder.append("\n")
                        }
                        it.takeAddr?.let {
                            builder.append(it)
                        }
                        it.takeDescAddr?.let {
                            builder.append(it)
                        }

                        it.takeName?.let { name ->
                            builder.append("\n")
                            builder.append(MiscUtils.replaceNameToSecret(name))
                            builder.append(" ")
                            it.takePhone?.let {
                                builder.append(it)
                            }
                        }
                        tv_shopaddress.text = builder.toString()

                    }
                }
                tv_shopaddress.setOnClickListener { _ ->

                    if (isBuy) {
                        // The pick-up side uses the buy coordinates for buy orders and the take
                        // coordinates for others, with the same non-null rule on the address.
                        showPopWindow(it.buyLat, it.buyLng, it .buyAddr!!,it .buyAddr)
                    } else {
                        showPopWindow(it.takeLat, it.takeLng,it .takeAddr!!,it .takeAddr)
                    }
                }
                if (!isBuy) {
                    // For non-buy orders the voice area turns into a contact button that opens the
                    // phone list, and voice playback moves to tv_record_second.
                    ll_voice.visibility = View.VISIBLE
                    tv_voice.text = ""
                    iv_voice.setImageResource(R.drawable.ic_phone)
                    ll_voice.setOnClickListener { _ ->
                        showContractDialog(it)
                    }
                    tv_record_second.setOnClickListener {
                        player?.playUrl(orderDetailResp?.orderVoiceUrl)
                    }
                } else {
                    // Buy orders show the voice area only when a voice URL exists, with the length
                    // followed by two quote marks (5 gives 5'').
                    if (!TextUtils.isEmpty(it.orderVoiceUrl)) {
                        tv_voice.visibility = View.VISIBLE
                        iv_voice.setImageResource(R.mipmap.icon_voice_white)
                        tv_voice.text = orderDetailResp?.orderVoiceLength?.toString() + "''"
                        ll_voice.setOnClickListener {
                            player?.playUrl(orderDetailResp?.orderVoiceUrl)
                        }
                    } else {
                        ll_voice.visibility = View.GONE
                    }
                }

            }

        }

    }

    /**
     * Offers three navigation apps for one point. sellLat and sellLng are passed unchanged to
     * openBaiduNavi; for openGaoDeNavi and invokeNavi they are first converted with
     * PositionUtil.bd09_To_Gcj02.
     */
    fun showPopWindow(sellLat:Double,sellLng:Double,startAddress:String,destinationAddress:String?) {
        // The first child of the content root serves as the anchor view for showAtLocation.
        var currentView  :View= (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        // 一个自定义的布局，作为显示的内容
        var contentView = View.inflate(this, R.layout.camera_pop_menu, null)
        var cameraBtn: TextView = contentView.findViewById(R.id.btn_camera_pop_camera)
        var albumBtn: TextView = contentView.findViewById(R.id.btn_camera_pop_album)
        var cancelBtn: TextView = contentView.findViewById(R.id.btn_camera_pop_cancel)
        var tencentBtn: TextView = contentView.findViewById(R.id.btn_camera_pop_qq)


        // An app that is not installed keeps its button but gets a changed label; a tap on it is
        // checked again below and only shows a toast.
        if(!NavigationUtils.isInstallBaidu(this)){
            albumBtn.setText("百度地图(未安装)")
        }
        if(!NavigationUtils.isInstallGaoDe(this)){
            cameraBtn.setText("高德地图(未安装)")
        }
        if(!NavigationUtils.isInstallTencent(this)){
            tencentBtn.setText("腾讯地图(未安装)")
        }
        //大致设置
        var popWindow: PopupWindow = PopupWindow(
                contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        ).apply {
            // A full-screen, focusable window with outside touch off, so the menu owns input until
            // a button dismisses it.
            animationStyle = R.style.AnimBottom
            isFocusable = true
            isOutsideTouchable = false
        }
        //为每个按钮设置点击效果
        var onClick = View.OnClickListener { v ->
            when (v.id) {
                R.id.btn_camera_pop_camera -> {
                    if (NavigationUtils.isInstallGaoDe(this)) {
                        // The first button takes the converted point and passes only the
                        // destination name on to openGaoDeNavi.
                        var gps = PositionUtil.bd09_To_Gcj02(sellLat,sellLng)
                        openGaoDeNavi("" + gps.wgLat.toString(), "" + gps.wgLon.toString(),destinationAddress)
                    } else {
                        ToastUtil.showToast("未安装高德地图")
                    }

                }
                R.id.btn_camera_pop_album -> {
                    if (NavigationUtils.isInstallBaidu(this)) {
                        // Without a location fix both origin strings are empty, and openBaiduNavi
                        // then leaves the origin out of its URI.
                        openBaiduNavi(if (!RiderApplication.hasLocationFix) "" else RiderApplication.nowlat.toString(), if (!RiderApplication.hasLocationFix) "" else RiderApplication.nowlog.toString(),sellLat.toString(),sellLng.toString(),startAddress,destinationAddress)
                    } else {
                        ToastUtil.showToast("未安装百度地图")
                    }

                }
                R.id.btn_camera_pop_qq -> {
                    if (NavigationUtils.isInstallTencent(this)) {
                        var gps = PositionUtil.bd09_To_Gcj02(sellLat,sellLng)
                        // The current position is converted every time but used as the origin only
                        // when hasLocationFix is true; otherwise an empty fromcoord is omitted by
                        // invokeNavi.
                        var mNowGps = PositionUtil.bd09_To_Gcj02(RiderApplication.nowlat,RiderApplication.nowlog)
                        invokeNavi(        applicationContext, // Context 必选
                               "drive"             ,          // String 必选，路线规划方式
                                null    ,          // String 可选，坐标类型
                               destinationAddress        ,        // String 可选，起点地址名称
                             if (!RiderApplication.hasLocationFix) "" else mNowGps.wgLat.toString()+","+mNowGps.wgLon.toString()  ,        // String 可选，起点坐标（当前位置）
                               startAddress       ,        // String 终点地址名称
                               gps.wgLat.toString()+","+gps.wgLon.toString()     ,         // String 终点坐标
                              null ,            // String 可选，交通策略
                               "生活Plus");
                        // String 必选，调起客户端引用注册的APPKEY


                    } else {
                        ToastUtil.showToast("未安装腾讯地图")
                    }

                }
                R.id.btn_camera_pop_cancel -> {
                    popWindow.dismiss()
                }
                else -> {
                }
            }
            // Runs after every branch, so any button closes the popup once its action has started.
            popWindow.dismiss()
        }

        cameraBtn.setOnClickListener(onClick)
        cancelBtn.setOnClickListener(onClick)
        albumBtn.setOnClickListener(onClick)
        tencentBtn.setOnClickListener(onClick)
        //显示窗口
        popWindow.setBackgroundDrawable(ColorDrawable(0x30000000))
        popWindow.showAtLocation(
                currentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
        )
    }
    /**
     * Scheme and host that invokeNavi's route URI starts from.
     */
    val BASE_URL = "qqmap://map/"
        private fun invokeNavi(context: Context, type: String, coord_type: String?, from: String?, fromcoord: String, to: String, tocoord: String, policy: String?, referer: String) {
        val stringBuffer = StringBuffer(BASE_URL)
        stringBuffer.append("routeplan?")
        stringBuffer.append("type=")//导航业务类型
        stringBuffer.append(type)
        stringBuffer.append("&to=")//终点地址名称
        stringBuffer.append(Uri.encode(to))
        stringBuffer.append("&tocoord=")//终点坐标
        stringBuffer.append(tocoord)
        stringBuffer.append("&referer=")//调起客户端引用注册的APPKEY
        stringBuffer.append(referer)


        if (!TextUtils.isEmpty(from)) {
            stringBuffer.append("&from=")//起点地址名称
            stringBuffer.append(Uri.encode(from))
        }

        if (!TextUtils.isEmpty(fromcoord)) {
            stringBuffer.append("&fromcoord=")//起点坐标
            stringBuffer.append(fromcoord)
        }

        if (!TextUtils.isEmpty(policy)) {
            stringBuffer.append("&policy=")//交通策略
            stringBuffer.append(policy)
        }

        if (!TextUtils.isEmpty(coord_type)) {
            //坐标类型
            stringBuffer.append("&coord_type=")
            stringBuffer.append(coord_type)
        }

        System.out.println("stringBuffer.toString()"+ "  " +stringBuffer)
        val intent = Intent()
        // The context passed in is the application context, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(stringBuffer.toString())
        context.startActivity(intent)
    }

    private fun openGaoDeNavi(lat: String, lng: String,destinationAddress: String?) {
        val stringBuffer = StringBuffer("androidamap://navi?sourceApplication=")
                .append("com.talvirio.hj")
                .append("&lat=")
                .append(lat)
                .append("&lon=")
                .append(lng)
                .append("&dev=")
                .append(0) //  0:GPS坐标
                .append("&style=")//导航方式
                .append(2)
        val intent = Intent("android.intent.action.VIEW", Uri.parse("androidamap://navi?sourceApplication=com.talvirio.hj&lat=$lat&lon=$lng&dev=0"))
        // The intent is limited to that app's package. Its final data is the poi URI set next,
        // which searches by destinationAddress.
        intent.setPackage("com.autonavi.minimap")
        intent.data = Uri.parse("androidamap://poi?sourceApplication=softname&keywords=${destinationAddress}")
        startActivity(intent)
    }

    private fun openBaiduNavi(lat: String, lng: String,lat1: String,lng2: String,chufa:String,mudi:String?) {
        val stringBuffer = StringBuffer("baidumap://map/direction?")
        stringBuffer.append("origi=")
                .append("name:").append(chufa)
                .append("|").append("latlng:")
                .append(lng).append(",").append(lat)
                .append("&destination=")
                .append("name:").append(mudi).append("|")
                .append("latlng:")
                .append(lng2).append(",").append(lat1)
                .append("mode=riding&index=0&target=1 index=0&target=1")

        val intent = Intent()
        intent.data = Uri.parse("baidumap://map/direction?${if (lat.isEmpty()) "" else "&origin=$lat,$lng"}&destination=${lat1},${lng2}&mode=riding")
        startActivity(intent)
    }

    /**
     * Runs on the main thread for any String event this activity receives. It asks order lists to
     * refresh and then closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishActivity(event: String) {
        EventBus.getDefault().post(OrderRefreshEvent())
        finish()
    }

    companion object {

        const val KEY_ORDER_DETAIL = "orderDetail"
        const val KEY_ISFINISH = "finish"
        /**
         * Starts without KEY_ISFINISH, so initView reads false and renders from orderStatus.
         */
        fun goToPage(context: Context, orderId: String) {
            val intent = Intent(context, ErrandsOrderDetailActivity::class.java)
            intent.putExtra(KEY_ORDER_DETAIL, orderId)
            context.startActivity(intent)
        }

        //是否结束
        fun goToPage(context: Context, orderId: String, isFinish: Boolean) {
            val intent = Intent(context, ErrandsOrderDetailActivity::class.java)
            intent.putExtra(KEY_ORDER_DETAIL, orderId)
            intent.putExtra(KEY_ISFINISH, isFinish)
            context.startActivity(intent)
        }
    }

    override fun insertReportToOverweightSuccess(orderId:String) {
        // Refetching redraws the overweight row in its reported state before the report dialog
        // closes.
        mPresenter.getOrderDetail(orderId)
        overweightReportedAmountDialog.dismiss()
    }

    override fun overweightReward(orderId:String) {
        // The save button repeats the pick-up step for the orderId passed in. For type 0 it sends
        // "1", where the main button sends "0"; type 1 calls riderTakeGoods the same way.
        var overweightRewardNotPaidDialog= OverweightRewardNotPaidDialog().apply {
            setOnSaveBtnClickListener {
                orderDetailResp?.run {
                    when(orderType){
                        0->mPresenter.riderArriveShop(orderId,"1")
                        1->mPresenter.riderTakeGoods(orderId)
                    }

                }
            }
        }
        overweightRewardNotPaidDialog.show(supportFragmentManager,"overweightRewardNotPaidDialog")
    }

    //显示联系电话对话框
    fun  showContractDialog(data:ErrandsOrderListResp?){

        data?.run {
            // Buy orders list the seller and recipient; other orders list the orderer, sender and
            // recipient. Null numbers are skipped, so the list can be empty.
            var isBuy = orderType==0

            var bottomListDialogFragment = BottomListDialogFragment<PhoneNumBean>()

            var phoneList: MutableList<PhoneNumBean> = ArrayList()
            if(isBuy){
                sellPhone?.let {

                    phoneList.add(PhoneNumBean(it,"联系商家："+it))
                }

               userPhone?.let {
                   phoneList.add(PhoneNumBean(it,"联系收件人："+it))
               }

            }else{
                userPhone?.let {
                    phoneList.add(PhoneNumBean(it,"联系下单用户："+it))
                }
                takePhone?.let {
                    phoneList.add(PhoneNumBean(it,"联系寄件人："+it))
                }
                sendPhone?.let {
                    phoneList.add(PhoneNumBean(it,"联系收件人："+it))

                }

            }
            bottomListDialogFragment.run {
                setList(phoneList)
                // Each row shows its desc, and choosing a row opens the dialer with that row's
                // phone.
                setWrapper({ phoneNumBean -> phoneNumBean.desc })
                setOnChoseListener{ position: Int, phoneNumBean: PhoneNumBean ->
                    run {
                        this@ErrandsOrderDetailActivity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumBean.phone)))
                    }

                }

            }

            bottomListDialogFragment.show(supportFragmentManager,"")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_errands_order_detail
    }
}
