/*
 * Shows one mall delivery order to a rider and lets the rider move it forward through accept,
 * pickup and delivery. init reads the order id and type from the launch intent and asks
 * MallOrderDetailPresenter for the detail. The presenter answers through orderDetailCallBack,
 * which stores the response and rebuilds the views and listeners. initView picks the action
 * button's text and tag from riderStatus, orderType and the finish extra; initListener's click
 * handler then calls the presenter method that matches that tag. changeOrderStateSuccess either
 * closes the screen or reloads the detail, and tapping an address opens a popup that builds
 * deep-link intents for three map apps.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.talrera.common.utils.library.DateUtils
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.commdialog.OrderStateChangeTipsDialog
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener
import com.talvirio.liferider.mine.adapter.MallFoodAdapter
import com.talvirio.liferider.mine.data.resp.MallOrderDetail
import com.talvirio.liferider.mine.event.MallOrderRefreshEvent
import com.talvirio.liferider.mine.event.OrderRefreshEvent
import com.talvirio.liferider.mine.presenter.MallOrderDetailPresenter
import com.talvirio.liferider.mine.view.IMallOrderDetail
import com.talvirio.liferider.order.util.PositionUtil
import com.talvirio.liferider.utils.NavigationUtils

import kotlinx.android.synthetic.main.activity_mall_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MallOrderDetailActivity : PushBaseActivity<IMallOrderDetail, MallOrderDetailPresenter>(), IMallOrderDetail {
    override fun createPresenter(): MallOrderDetailPresenter {
        return MallOrderDetailPresenter()
    }

    /**
     * Read once in init and passed to every presenter call; stays null if the launch intent
     * carried no KEY_ORDER_DETAIL extra.
     */
    var orderId: String? = null
    /**
     * Starts as the type passed to goToPage; initView reads 0 together with riderStatus 0 as "not
     * yet accepted", and changeOrderStateSuccess sets it to 1.
     */
    var orderType:Int ? = 0
    /**
     * Set only inside initView; if riderStatus is neither 0 nor 1 and the finish extra is false,
     * it keeps the value from the previous load (null on the first).
     */
    var orderStateString: String? = null
    /**
     * Latest detail delivered by the presenter; null until the first orderDetailCallBack.
     */
    var orderDetailResp: MallOrderDetail? = null

    companion object {
         const val KEY_ORDER_DETAIL = "orderDetail"
         const val KEY_ISFINISH = "finish"
         const val KEY_ORDER_TYPE = "orderType"
        /**
         * Puts no KEY_ISFINISH extra, so initView reads false and shows the normal action button.
         */
        fun goToPage(context: Context, orderId: String,type:Int) {
            val intent = Intent(context, MallOrderDetailActivity::class.java)
            intent.putExtra(KEY_ORDER_DETAIL, orderId)
            intent.putExtra(KEY_ORDER_TYPE, type)
            context.startActivity(intent)
        }
        fun goToPage(context: Context, orderId: String,type:Int,isFinish:Boolean) {
            val intent = Intent(context, MallOrderDetailActivity::class.java)
            intent.putExtra(KEY_ORDER_DETAIL, orderId)
            intent.putExtra(KEY_ORDER_TYPE, type)
            intent.putExtra(KEY_ISFINISH, isFinish)
            context.startActivity(intent)
        }
    }

    /**
     * Runs again after every reload, so the adapter, texts and click listeners are rebuilt each
     * time; setOnClickListener replaces earlier listeners rather than adding to them.
     */
    override fun orderDetailCallBack(order: MallOrderDetail) {
        orderDetailResp = order
        initView()
        initListener()
    }

    /**
     * The detail request needs orderId, so the extras must be read before getOrderDetail is
     * called.
     */
    override fun init() {
        orderId = intent.getStringExtra(KEY_ORDER_DETAIL)
        orderType = intent.getIntExtra(KEY_ORDER_TYPE,0)
        mPresenter.getOrderDetail(orderId)
        tvTitle.text = "订单详情"
    }
    /**
     * 添加所有事件监听
     */
    private fun initListener() {
        // The tag set by initView decides the action. For example, riderStatus 1 gives the tag
        // TAG_FinishSend, so a tap opens a confirm dialog and then calls riderFinishSend. The
        // ended tag "已结束" matches no branch, so taps do nothing on a finished order.
        bt_accept_order.setOnClickListener {
            var tag = it.tag
            if(tag == TAG_ReceiveOrder){
                //是否确定接单对话框
                val dialog = OrderStateChangeTipsDialog(this@MallOrderDetailActivity, "您确定接单么？")
                dialog.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                    override fun onDialogViewClick() {
                        mPresenter.finishReceiveOrder(orderId)
                    }
                })
                dialog.show()
            }else if(tag == TAG_FinishPick){
                // Pickup is sent at once, without the confirm dialog used for accepting and
                // delivering.
                mPresenter.riderArriveShop(orderId)
            }else if(tag == TAG_FinishSend){
                //是否确定已送达对话框
                val dialog = OrderStateChangeTipsDialog(this@MallOrderDetailActivity, "您确定送达么？")
                dialog.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                    override fun onDialogViewClick() {
                        mPresenter.riderFinishSend(orderId)
                    }
                })
                dialog.show()
            }
        }
    }
    /**
     * Compared with == against the button tag, which for Kotlin strings compares content, so these
     * values must stay identical to the ones assigned in initView.
     */
    var TAG_ReceiveOrder = "TAG_ReceiveOrder"
    var TAG_FinishPick = "TAG_FinishPick"
    var TAG_FinishSend = "TAG_FinishSend"
    private fun initView() {
        if(orderDetailResp !=null){
            if(EmptyUtils.isEmpty(orderDetailResp!!.remark)){
                tv_shop_detail_remark.visibility = View.GONE
            }else{
                tv_shop_detail_remark.visibility = View.VISIBLE
                tv_shop_detail_remark.text = "备注："+orderDetailResp!!.remark
            }
            // The order is shown as ended only when the four-argument goToPage passed isFinish
            // as true.
            if(intent.getBooleanExtra(KEY_ISFINISH, false)){
                bt_accept_order.text = "已结束"
                orderStateString = "已结束"
                bt_accept_order.tag = "已结束"
                bt_accept_order.setBackgroundResource(R.color.text_999999)
            }else{

                // Worked cases: riderStatus 0 with orderType 0 gives "待接单" and the accept tag;
                // riderStatus 0 with orderType 1 gives "确认取件" and the pickup tag; riderStatus 1
                // gives "确认送达" and the deliver tag. Any other riderStatus leaves the button's text
                // and tag as they were.
                when(orderDetailResp!!.riderStatus){
                    0 -> {
                        if(orderType == null || orderType!= 0 ){
                            orderStateString = "待取件"
                            bt_accept_order.tag = TAG_FinishPick
                            bt_accept_order.text = "确认取件"
                        }else{
                            orderStateString = "待接单"
                            bt_accept_order.text = "接单"
                            bt_accept_order.tag = TAG_ReceiveOrder
                        }
                    }
                    1 -> {
                        orderStateString = "已取件"
                        bt_accept_order.tag = TAG_FinishSend
                        bt_accept_order.text = "确认送达"
                    }
                }
            }


            // Only a positive plate number is shown; 0 or less hides the row.
            if(orderDetailResp!!.plateNumber > 0){
                tv_tablenumber.visibility = View.VISIBLE
                tv_tablenumber.text = "餐牌号: ${orderDetailResp!!.plateNumber}"
            }else{
                tv_tablenumber.visibility = View.GONE
            }

            tv_orderstate.text = orderStateString
            tv_orderId.text = orderDetailResp!!.orderId

            tv_sendaddress.text = orderDetailResp!!.sendAddress
            // A non-null snapshot of this load's response, captured so the click lambdas below
            // keep using it after a reload.
            val detail = orderDetailResp!!
            // The customer side passes the order coordinates (ordlat/ordlng), with sendAddress as
            // startAddress and sendUserName as destinationAddress in showPopwindow.
            tv_sendaddress.setOnClickListener {
                if(null!=orderDetailResp){
                    showPopwindow(detail.ordlat,detail.ordlng,detail.sendAddress,detail.sendUserName)
                }
            }
            tv_sendname.text = orderDetailResp!!.sendUserName
            tv_sendphone.text = orderDetailResp!!.sendPhone
            tv_sendphone.setOnClickListener {
                // ACTION_DIAL only opens the dialer with the number filled in; the rider still has
                // to place the call.
                startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:${detail.sendPhone}")))
            }

            tv_ordertime.text = DateUtils.getDateToHH(orderDetailResp!!.createTime)

            if(null!= orderDetailResp) {
                tv_shopaddress.text = orderDetailResp!!.deliveryAddress
                tv_sendshopname.text = orderDetailResp!!.sellName
                tv_sendshopphone.text = orderDetailResp!!.sellPhone
                var order = orderDetailResp!!
                tv_sendshopphone.setOnClickListener { startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:${order.sellPhone}"))) }
                // The shop side uses selllat/selllng, with deliveryAddress and sellName as the
                // address and name.
                tv_shopaddress.setOnClickListener {
                    showPopwindow(order.selllat,order.selllng,order.deliveryAddress,order.sellName)
                }
            }

            // A new adapter is made on each load, so each reload shows the freshly fetched
            // goodsList.
            var foodAdapter = MallFoodAdapter(orderDetailResp?.goodsList)
            rv_orderdetail.setLayoutManager(LinearLayoutManager(this@MallOrderDetailActivity))
            rv_orderdetail.adapter = foodAdapter

            // With 12 items the adapter gets true and the expand toggle is shown; with 10 or fewer
            // it gets false and the toggle is hidden.
            if(orderDetailResp?.goodsList?.size!! > 10){
                foodAdapter.setIsShowMoreTen(true)
                rc_load_refresh.visibility = View.VISIBLE
            }else{
                foodAdapter.setIsShowMoreTen(false)
                rc_load_refresh.visibility = View.GONE
            }


            // isSelected records the toggle's state. The first tap (not selected) passes false to
            // the adapter and shows "收起", then marks the toggle selected; the next tap passes
            // true, shows "查看全部" and clears it.
            rc_load_refresh.setOnClickListener {
                if(!rc_load_refresh.isSelected){
                    foodAdapter.setIsShowMoreTen(false)
                    rc_load_refresh.text = "收起"
                }else{
                    foodAdapter.setIsShowMoreTen(true)
                    rc_load_refresh.text = "查看全部"
                }
                rc_load_refresh.isSelected = !rc_load_refresh.isSelected
            }
        }
    }

    /**
     * 更改订单状态成功
     */
    override fun changeOrderStateSuccess() {
        // Setting 1 makes a reload that still reports riderStatus 0 land in the pickup branch
        // instead of offering to accept the order again.
        orderType = 1
        EventBus.getDefault().post(MallOrderRefreshEvent())
        // The tag still holds the action that just succeeded; after a confirmed delivery the
        // screen closes, and after any other action the detail is fetched again so the button
        // moves to the next step.
        if(bt_accept_order.tag == TAG_FinishSend){
            finish()
        }else{
            mPresenter.getOrderDetail(orderId)
        }
    }

    /**
     * 显示PopWindow
     */
    fun showPopwindow(sellLat: String,sellLng: String,startAddress:String,destinationAddress:String) {
        // The first child of the content frame serves as the anchor that showAtLocation needs.
        var contentView = window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        var view = View.inflate(this@MallOrderDetailActivity, R.layout.camera_pop_menu, null)

        var camera = view.findViewById<TextView>(R.id.btn_camera_pop_camera)
        var album_btn: TextView = view.findViewById(R.id.btn_camera_pop_album)

        val cancel_btn: TextView = view.findViewById(R.id.btn_camera_pop_cancel)
        var qq_btn : TextView = view.findViewById(R.id.btn_camera_pop_qq)


        // Button labels are marked as not installed here, and the same install checks run again
        // when a button is tapped.
        if(!NavigationUtils.isInstallBaidu(this@MallOrderDetailActivity)){
            album_btn.setText("百度地图(未安装)")
        }

        if(!NavigationUtils.isInstallGaoDe(this@MallOrderDetailActivity)){
            camera.setText("高德地图(未安装)")
        }

        if(!NavigationUtils.isInstallTencent(this@MallOrderDetailActivity)){
            qq_btn.setText("腾讯地图(未安装)")
        }

        // A full-screen, focusable popup; the ColorDrawable set below gives it a translucent black
        // backdrop.
        var popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.setAnimationStyle(R.style.AnimBottom)
        popupWindow.isFocusable = true
        popupWindow.setOutsideTouchable(false)

        // One listener serves all four buttons, and the popup is dismissed after any branch runs.
        val listener = View.OnClickListener { v ->
            when(v.id){

                R.id.btn_camera_pop_camera -> {
                    if(NavigationUtils.isInstallGaoDe(this@MallOrderDetailActivity)){
                        var gps = PositionUtil.bd09_To_Gcj02(sellLat.toDouble(),sellLng.toDouble())
                        openGaoDeNavi(gps.wgLat.toString()+"",gps.wgLon.toString()+"",destinationAddress)
                    }else{
                        ToastUtil.showToast("未安装高德地图")
                    }
                }

                R.id.btn_camera_pop_qq -> {
                    if(NavigationUtils.isInstallTencent(this@MallOrderDetailActivity)){
                        var gps = PositionUtil.bd09_To_Gcj02(sellLat.toDouble(),sellLng.toDouble())
                        // The rider's own position comes from RiderApplication; without a location
                        // fix fromcoord is passed as "", so invokeNavi leaves it out of the URL.
                        var riderGps = PositionUtil.bd09_To_Gcj02(RiderApplication.nowlat,RiderApplication.nowlog)

                        invokeNavi(this@MallOrderDetailActivity.getApplicationContext(), "drive",
                                null, destinationAddress, if (!RiderApplication.hasLocationFix) "" else riderGps.wgLat.toString() + "," + riderGps.wgLon,
                                startAddress, gps.wgLat.toString() + "," + gps.wgLon,
                                null, "生活Plus")
                    }else{
                        ToastUtil.showToast("未安装腾讯地图")
                    }
                }

                R.id.btn_camera_pop_album -> {
                    if(NavigationUtils.isInstallBaidu(this@MallOrderDetailActivity)){
                        // The Baidu path passes the raw, unconverted coordinates; the rider's
                        // position becomes "" when there is no fix, which makes openBaiduNavi drop
                        // the origin.
                        openBaiduNavi(if (!RiderApplication.hasLocationFix) "" else ""+ RiderApplication.nowlat,if (!RiderApplication.hasLocationFix) "" else ""+ RiderApplication.nowlog,sellLat,sellLng,startAddress,destinationAddress)
                    }else{
                        ToastUtil.showToast("未安装百度地图")
                    }
                }
                R.id.btn_camera_pop_cancel -> {
                    popupWindow.dismiss()
                }
            }
            popupWindow.dismiss()
        }
        camera.setOnClickListener(listener)
        album_btn.setOnClickListener(listener)
        cancel_btn.setOnClickListener(listener)
        qq_btn.setOnClickListener(listener)
        popupWindow.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0x30000000))
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }


    val BASE_URL = "qqmap://map/"

    fun invokeNavi(context:Context, type:String, coord_type:String?, from:String, fromcoord:String, to:String, tocoord:String, policy:String?, referer:String) {
        var stringBuffer = StringBuffer(BASE_URL)
        stringBuffer.append("routeplan?")
        stringBuffer.append("type=" + type)
        stringBuffer.append("&to=" + Uri.encode(to))
        stringBuffer.append("&tocoord=" + tocoord)
        stringBuffer.append("&referer=" + referer)
        if (!TextUtils.isEmpty(from)) {
            stringBuffer.append("&from=" + Uri.encode(from))
        }

        if (!TextUtils.isEmpty(fromcoord)) {
            stringBuffer.append("&fromcoord=" + fromcoord)
        }

        if (!TextUtils.isEmpty(policy)) {
            stringBuffer.append("&policy=" + policy)
        }

        if (!TextUtils.isEmpty(coord_type)) {
            stringBuffer.append("&coord_type=" + coord_type)
        }
        println("stringBuffer.toString()  " + stringBuffer)
        var intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(stringBuffer.toString())
        context.startActivity(intent)
    }


    /**
     * The intent that is started carries the poi URI with destinationAddress as its keywords,
     * since setData replaces the URI given to the constructor. setPackage restricts it to the
     * com.autonavi.minimap app.
     */
    private fun openGaoDeNavi(lat: String, lng: String,destinationAddress:String) {
        val sb = StringBuffer("androidamap://navi?sourceApplication=")
        sb.append("com.talvirio.hj").append("&lat=")
                .append(lat)
                .append("&lon=").append(lng).append("&dev=")
                .append(0).append("&style=").append(2)
        val uri =Uri.parse("androidamap://navi?sourceApplication=${"com.talvirio.hj"}&lat=${lat}&lon=${lng}&dev=0")
        val intent = Intent("android.intent.action.VIEW",uri)

        intent.setPackage("com.autonavi.minimap")
        intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname&keywords="+destinationAddress ))

        startActivity(intent)
    }

    private fun openBaiduNavi(lat: String,lng:String,sellLat:String,sellLng:String,chufa:String,mudi:String) {
        val sb = StringBuffer("baidumap://map/direction?origi=")
        sb.append("name:"+chufa+"|").append("latlng:").append(lng+",").append(lat).append("&destination=")
                .append("name:"+mudi+"|").append("latlng:").append(sellLng+",").append(sellLat).append("mode=riding&index=0&target=1 index=0&target=1")
        val intent = Intent()
        intent.setData(Uri.parse("baidumap://map/direction?${if (lat.isEmpty()) "" else "&origin=$lat,$lng"}&destination=${sellLat},${sellLng}&mode=riding"))
        startActivity(intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mall_order_detail
    }

    /**
     * Any String event posted on the EventBus closes this screen on the main thread, after posting
     * OrderRefreshEvent so that subscribers to that event can refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishActivity(event: String) {
        EventBus.getDefault().post(OrderRefreshEvent())
        finish()
    }



     override fun isRegisterEventBus(): Boolean {
         return  true
     }

}
