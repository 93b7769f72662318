/*
 * Drives a rider's home screen. It requests nearby or seller orders through HomePresenter, lists
 * them in a RecyclerView, and plots one marker per order on the Baidu map, whose map, map view and
 * rider marker are shared through HomeAllFragment's companion. Location fixes arrive in
 * homeCallback, and the first fix triggers the first fetch. Each fetch result in
 * fetchOrderesSuccess removes the old markers, adds new ones and re-finds the selected marker.
 * Selecting an order, by marker tap or list item, stores it in orderInfo and currentClickMarker,
 * enlarges that marker and starts biking route searches whose listeners draw overlays; StateToInit
 * undoes the selection visuals. Presenter callbacks also handle order state changes, the app
 * update dialog and calls to customers or shops, and EventBus events trigger list refreshes.
 */
package com.talvirio.liferider.mine.fragment

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRoutePlanOption
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.utils.DistanceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrera.base.app.library.BaseFragment
import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.StrUtils
import com.talrera.common.utils.library.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xiaomi.mipush.sdk.MiPushClient
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.commdialog.OperateDialog
import com.talvirio.liferider.commdialog.OrderStateChangeTipsDialog
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener
import com.talvirio.liferider.dialog.CallUserDialog
import com.talvirio.liferider.dialog.InvalidPhoneDialog
import com.talvirio.liferider.location.LocationService
import com.talvirio.liferider.location.LocationUtil
import com.talvirio.liferider.mine.activity.OrderDetailActivity
import com.talvirio.liferider.mine.adapter.HomeAdapter
import com.talvirio.liferider.mine.adapter.TakeoutOrderAdapter
import com.talvirio.liferider.mine.callback.MyOnGetRoutePlanResultListener
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.mine.event.ActivityOrderRefreshEvent
import com.talvirio.liferider.mine.event.OrderRefreshEvent
import com.talvirio.liferider.mine.fragment.HomeAllFragment.Companion.baiduMap
import com.talvirio.liferider.mine.fragment.HomeAllFragment.Companion.mapView
import com.talvirio.liferider.mine.fragment.HomeAllFragment.Companion.riderMarker
import com.talvirio.liferider.mine.map.takeout.BikingRouteOverlay
import com.talvirio.liferider.mine.map.takeout.BikingRouteOverlayTwo
import com.talvirio.liferider.mine.presenter.HomePresenter
import com.talvirio.liferider.mine.view.IHome
import com.talvirio.liferider.mine.widget.CusRefreshHeader
import com.talvirio.liferider.order.activity.DropbyOrderActivity
import com.talvirio.liferider.order.data.event.ReportingEvent
import com.talvirio.liferider.utils.BaiduMapUtils
import com.talvirio.liferider.utils.d2p
import com.talvirio.liferider.widgets.TopSpaceItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the IHome view for HomePresenter, which calls back into the overrides below with fetch
 * results and order actions. A riderType of 2 switches most requests and marker choices to the
 * selling variant, and any other value to the delivery variant.
 */
class HomeFragment : BaseFragment<IHome, HomePresenter>(), IHome, OnRefreshListener,
    HomeAdapter.ItemTouchListener {

    /**
     * Bundle key under which drawMapMarker stores each marker's order. The marker click listener,
     * initCurrentMarker, drawMapMarker and orderSelect all read the order back under this same
     * key.
     */
    var KEY_ORDER = "order"
    /**
     * Order list shown by homeAdapter. fetchOrderesSuccess clears and refills this same list and
     * then passes it to setNewData.
     */
    var data = ArrayList<OrderDetailResp>()
    /**
     * Adapter for the order list. Its empty view is created in initView and its text is later
     * updated by the refresh listener and emptyTextRefresh.
     */
    val homeAdapter = TakeoutOrderAdapter()

    /**
     * Marker of the selected order, or null until something is selected. It keeps its value after
     * StateToInit, which only restores the marker's scale and visibility.
     */
    private var currentClickMarker: Marker? = null

    /**
     * True until the first location fix reaches homeCallback, which then centres the map and
     * fetches orders once.
     */
    private var needAnimate: Boolean = true
    /**
     * A value of 2 selects the selling rider's requests and marker layout. init loads it from the
     * cached rider_type value, whose fallback of -1 leads into the delivery branches.
     */
    var riderType: Int = 1

    /**
     * Reused buffer for marker options. drawMapMarker clears and refills it on every call and
     * returns this same list.
     */
    var options = ArrayList<OverlayOptions>()

    /**
     * Route overlay from the selected shop marker to the customer. listener draws it and
     * StateToInit removes it.
     */
    private var overlay: BikingRouteOverlay? = null

    /**
     * Markers added for the current order list. They are kept so that the next fetch can remove
     * them and the selection code can search them.
     */
    private var shopMarkerList: List<Marker>? = null
    /**
     * Order currently selected. The customer marker bubble, the route choice in makeRoutePlan and
     * the boss check in markStatusChange all read it.
     */
    private var orderInfo: OrderDetailResp? = null
    /**
     * Search object for the shop-to-customer route, together with its option below. Both are
     * created lazily and reused, and onDestroy releases the search.
     */
    private var planRoute: RoutePlanSearch? = null
    private var startToEnd: BikingRoutePlanOption? = null
    /**
     * Customer marker for the selected order. It is created by the first shop-to-customer route
     * request, then moved and redrawn on later requests.
     */
    private var userMarker: Marker? = null

    /**
     * Rider-to-selection counterparts of overlay, planRoute and startToEnd; listener_Rider draws
     * this overlay.
     */
    private var overlay_Rider: BikingRouteOverlayTwo? = null
    private var planRoute_Rider: RoutePlanSearch? = null
    private var startToEnd_Rider: BikingRoutePlanOption? = null

    private var isRefresh = true
     /**
      * Update dialog currently shown, if any, kept so that showDialog can replace it.
      */
     var dialog: AlertDialog? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_takeout_order
    }

    /**
     * Releases both route searches. Setting them to null lets the drawing methods create fresh
     * ones if they are called again.
     */
    override fun onDestroy() {
        planRoute?.destroy()
        planRoute = null
        planRoute_Rider?.destroy()
        planRoute_Rider = null
        super.onDestroy()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    override fun init(view: View, savedInstanceState: Bundle?) {
        riderType = SPUtil.getInstance().getCache("rider_type", -1)
        // initView must run before initListener. initView creates the adapter's empty view that
        // the refresh listener reads, and initListener replaces the placeholder refresh listener
        // that initView installs.
        initView()
        initListener()
    }

    private fun initListener() {

        // Pull-to-refresh handler. It first updates the empty text from the work status, then
        // fetches seller orders or nearby orders at the last stored coordinates. Without a current
        // location it only stops the spinner, because no fetch callback would arrive to finish it.
        requireView().findViewById<SmartRefreshLayout?>(R.id.home_swipeRefreshLayout)?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

                var currentLocation = LocationService.instance.currentLocation
                var textView = homeAdapter.emptyView.findViewById<TextView>(R.id.empty_text)

                //首页的状态跟上班的状态是绑定的 未上班的时候不显示订单
                if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus == "0") {
                    // A work status of "0" shows the no-orders text; an empty or any other status
                    // shows the off-duty text.
                    textView.text = "暂无订单"
                } else {
                    textView.text = "下班状态无法查看订单"
                }
                if (currentLocation != null) {
                    // This branch reads UserInfoUtils.riderType, not the riderType field that the
                    // other fetch paths use.
                    if (UserInfoUtils.riderType == 2) {
                        mPresenter!!.fetchOrderBySell(true)
                    } else {
                        mPresenter!!.fetchOrderList(
                            RiderApplication.nowlat,
                            RiderApplication.nowlog,
                            2
                        )
                    }
                } else {
                    refreshLayout.finishRefresh()
                }
            }
        })
        //设置item点击事件
        homeAdapter!!.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    //点击订单条目
                    R.id.cl_container -> {
                        // Opens the detail page with the tapped order. The type check skips items
                        // that are not OrderDetailResp.
                        val listener = adapter.data[position]
                        if (listener != null && listener is OrderDetailResp) {
                            OrderDetailActivity.goToPage(requireContext(), listener.orderID!!, listener)
                        }
                    }
                    //点击加单条目
                    R.id.cl_drop_in_order -> {
                        val listener = adapter.data[position]
                        if (listener != null && listener is OrderDetailResp) {
                            if (listener.dropbyOrder != null) {
                                var orderList = listener.dropbyOrder!!.orders
                                if (orderList != null) {
                                    // Only the first add-on order of the group is opened.
                                    var dropOrderBean = orderList[0]
                                    if (dropOrderBean != null) {
                                        DropbyOrderActivity.goToPage(
                                            requireContext(),
                                            listener.orderID!!,
                                            dropOrderBean
                                        )
                                    }
                                }
                            }
                        }
                    }
                    //点击状态
                    R.id.tv_order_btn -> {

                        // The item is read now, so the confirm dialog acts on the order that was
                        // tapped even if the list is replaced before the rider confirms.
                        val clickedItem = adapter.data[position]
                        var orderStateChangeTipsDialog = OrderStateChangeTipsDialog(
                            requireContext(),
                            "您确定接单么？"
                        )
                        orderStateChangeTipsDialog.setOnDialogViewClickListener(object : OnDialogViewClickListener {
                            override fun onDialogViewClick() {

                                val listener = clickedItem

                                if (listener != null && listener is OrderDetailResp) {
                                    // Same split as acceptOrder: seller riders use the selling
                                    // receive request, and all other riders use the delivery
                                    // request.
                                    if (riderType != 2) {
                                        //走送餐的接口
                                        mPresenter!!.finishReceiveOrder(listener.orderID)
                                    } else {
                                        //走售卖的接口
                                        mPresenter!!.sellFinishReceiveOrder(listener.orderID)
                                    }
                                }

                            }
                        })
                        orderStateChangeTipsDialog.show()
                    }
                    else -> {
                    }
                }
            }
    }

    fun initMarkAndMapClick() {

        // Both listeners are attached to the map owned by HomeAllFragment, so that map must exist
        // before this call. removeMarkAndMapClick detaches only the marker listener.
        baiduMap!!.setOnMarkerClickListener(markClickListener)
        baiduMap!!.setOnMapClickListener(baiduMapListener)
    }

    fun removeMarkAndMapClick() {
        baiduMap!!.removeMarkerClickListener(markClickListener)

    }

    @Deprecated("地方错了")
    private fun showOperateDialog() {
        OperateDialog(context).show()
    }

    private fun orderStatusChange() {
        homeAdapter?.notifyDataSetChanged()
    }

    /**
     * 标记点击
     */
    var markClickListener: BaiduMap.OnMarkerClickListener =
        object : BaiduMap.OnMarkerClickListener {
            // Tapping an order marker selects it. orderInfo is set first because markStatusChange
            // reads its boss flag and makeRoutePlan reads its state. Markers without an order
            // under KEY_ORDER are ignored.
            override fun onMarkerClick(marker: Marker): Boolean {
                if (marker.extraInfo != null) {
                    val order: OrderDetailResp? = marker.extraInfo.getParcelable<OrderDetailResp>(KEY_ORDER)
                    if (order != null) {
                        orderInfo = order

                        //2、改变标记的样式
                        markStatusChange(marker)

                        // 3、进行规划
                        makeRoutePlan()
                        orderStatusChange()
                    }
                }
                return false
            }
        }

    //空白的地图点击来消除选中
    val baiduMapListener = object : BaiduMap.OnMapClickListener {
        override fun onMapClick(latLng: LatLng) {

            // Tapping empty map clears the visuals only when a marker has been selected.
            if (currentClickMarker != null) {
                //1、回复成未点击之前的状态
                StateToInit()
                //2、改变item的状态
                homeAdapter.notifyDataSetChanged()
            }
        }

        override fun onMapPoiClick(mapPoi: MapPoi) {
        }
    }

    /**
     * Undoes a selection's visuals. The selected marker returns to normal size and becomes
     * visible, the customer marker is hidden, the rider marker is shown again and both route
     * overlays are removed. currentClickMarker and orderInfo keep their values.
     */
    fun StateToInit() {
        if (currentClickMarker != null) {
            currentClickMarker!!.scaleY = 1f
            currentClickMarker!!.scaleX = 1f
            currentClickMarker!!.isVisible = true
        }
        userMarker?.isVisible = false
        riderMarker?.isVisible = true
        overlay?.removeFromMap()
        overlay_Rider?.removeFromMap()
    }

    private fun initView() {

        var cusRefreshHeader = CusRefreshHeader(context)
        cusRefreshHeader.setAnimDelayTime(500)
        cusRefreshHeader.setDelayTime(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).setRefreshHeader((cusRefreshHeader as RefreshHeader))

        // Placeholder listener; initListener later installs the real one on the same layout.
        requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {


            }

        })

        //通过recycleview要引入适配器和LayoutManager
        requireView().findViewById<RecyclerView?>(R.id.home_recylcerview)?.run {

            adapter = homeAdapter
            layoutManager = LinearLayoutManager(context)
        }
        homeAdapter?.bindToRecyclerView(requireView().findViewById<RecyclerView?>(R.id.home_recylcerview))
        val emptyView: View = View.inflate(context, R.layout.empty_textview, null)
        var textView = emptyView.findViewById<TextView>(R.id.empty_text)

        //首页的状态跟上班的状态是绑定的 未上班的时候不显示订单
        if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus == "0") {
            textView.text = "暂无订单"
        } else {
            textView.text = "下班状态无法查看订单"
        }

        // Shown whenever the adapter holds no rows, for example after an empty fetch result.
        homeAdapter?.setEmptyView(emptyView)

        requireView().findViewById<RecyclerView?>(R.id.home_recylcerview)?.addItemDecoration(TopSpaceItemDecoration(8.d2p()))

        Log.e("小米id", "" + MiPushClient.getRegId(context))
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 接口请求结束后调用
     */
    override fun commentConfigCallBack() {
        // Called after the config request. It passes the configured location interval and upload
        // interval to the app's location client, if that client exists.
        val application = context!!.applicationContext as RiderApplication
        val mClient = application.mClient
        if (mClient != null) {
            mClient.setInterval(RiderApplication.locationInterval.toInt(), RiderApplication.locationUploadInterval.toInt())
        }
    }

    override fun findOrderErrorCallBack() {
        // Stops the spinner after a failed fetch, so that pull-to-refresh does not stay open.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).finishRefresh()
        }
    }

    /**
     * 接单
     */
    override fun acceptOrder(orderId: String?) {
        // Seller riders confirm through the selling request, and every other rider type uses the
        // delivery request.
        if (riderType != 2) {
            mPresenter!!.finishReceiveOrder(orderId)
        } else {
            mPresenter!!.sellFinishReceiveOrder(orderId)
        }
    }

    override fun bossAcceptOrder(orderId: String?) {
        mPresenter!!.updateRiderNotifyBoss(orderId)
    }

    /**
     * The arrival report is sent only for a non-null order; a null order sends nothing.
     */
    override fun arriveShop(order: OrderDetailResp?) {
        if (order != null) {


            val currentLocation = LocationService.instance.currentLocation
            val lng = LatLng(order.selllat!!.toDouble(), order.ordlng!!.toDouble())
            val distance = currentLocation?.let { DistanceUtil.getDistance(LatLng(it.latitude, it.longitude), lng) }
            val orderDistance = order.distance!!.toDouble()


            //通知后台骑手已到店
            mPresenter!!.riderArriveShop(order.orderID)
        }
    }

    override fun sureCatchFood(orderId: String?) {
        mPresenter!!.riderFinishPick(orderId)
    }


    override fun finishOrder(orderID: String?) {
        // Finishing a delivery uses the same rider-type split as accepting an order.
        if (riderType != 2) {
            mPresenter!!.riderFinishSend(orderID)
        } else {
            mPresenter!!.sellFinishSend(orderID)
        }
    }

    /**
     * Keeps the shared rider marker at the latest fix. A hidden rider marker means listener_Rider
     * drew a rider route in its place, so that route is searched again from the new position.
     */
    private fun initMyMark(location: BDLocation) {
        if (riderMarker == null) {
            val option = BaiduMapUtils.setMarker(
                LatLng(location.latitude, location.longitude),
                R.mipmap.marker_rider
            )
            riderMarker = baiduMap?.addOverlay(option) as Marker
        } else {
            riderMarker!!.setPosition(LatLng(location.latitude, location.longitude))
        }
        //更新我的当前位置，重绘布局，重新规划
        if (!riderMarker!!.isVisible) {
            drawLine_RiderToShop()
        }
    }

    /**
     * 1.获取地址
     * 2.动画聚集到自己的位置
     * 3.获取列表
     */
    fun homeCallback(location: BDLocation?) {
        // Null fixes are dropped without touching the stored coordinates.
        if (location == null) {
            return
        }
        // If reading the address fails, the stored address becomes an empty string.
        try {
            RiderApplication.currentAddress = location.getAddress().address
        } catch (e: Exception) {
            RiderApplication.currentAddress = ""
        }
        // These stored coordinates are the ones that later refreshes, initData and
        // changeOrderStateSuccess send when they fetch delivery orders.
        RiderApplication.nowlat = location.latitude
        RiderApplication.nowlog = location.longitude
        RiderApplication.nowcity = location.address.city
        // Only the first fix centres the map at zoom 15 and triggers a fetch. Later fixes only
        // move the rider marker through initMyMark.
        if (needAnimate) {
            LocationUtil.animateStatus(location, baiduMap!!, 15f)
            if (riderType == 2) {
                mPresenter!!.fetchOrderBySell(true)
            } else {
                mPresenter!!.fetchOrderList(location.latitude, location.longitude, 2)
            }
            needAnimate = false
        }
        initMyMark(location)
    }

    /**
     * Rebuilds the map markers and the list from a fetch result. With orders, the previous markers
     * are removed, new ones are added, the camera is fitted to all of them and the old selection
     * is re-found among the new markers. With no orders, the markers are removed and the list is
     * cleared. Either way StateToInit runs afterwards, so each refresh drops the selection's
     * enlarged size and its route overlays.
     */
    override fun fetchOrderesSuccess(results: List<OrderDetailResp>) {
        if (results.isNotEmpty()) {
            clearAllShopMarker()
            data.clear()
            data.addAll(results)

            /**
             * 店铺的标记可能不会刷新
             */
            var list = drawMapMarker(results)
            // drawMapMarker returns the reused options field, so the list is consumed here before
            // any other call can refill it.
            shopMarkerList = baiduMap?.addOverlays(list) as ArrayList<Marker>

            // The camera bounds are computed from every new marker.
            val bounds = BaiduMapUtils.setMarkerBounds(shopMarkerList!!, mapView!!)
            baiduMap?.animateMapStatus(bounds)

            //刷新地图相关信息
            initCurrentMarker(shopMarkerList as ArrayList<Marker>)
        } else {
            clearAllShopMarker()
            this.data.clear()
        }

        homeAdapter!!.setNewData(this.data)

        //刷新当前点击的标记
        StateToInit()

        // Finishing only while refreshing lets fetches started by a location fix or by initData
        // end without touching the spinner.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).isRefreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).finishRefresh()
        }
    }

    /**
     * 刷新后按商家或用户坐标重新找回当前选中的标记
     */
    private fun initCurrentMarker(shopMarkerList: ArrayList<Marker>) {

        // Re-points currentClickMarker at the newly added marker whose stored shop or customer coordinates
        // equal the old selection's position exactly. If several markers match, the last one wins.
        // If none match, the old, already removed marker stays selected. Every marker must carry
        // an order under KEY_ORDER, which drawMapMarker always sets.
        for (marker in shopMarkerList) {
            if (currentClickMarker != null) {
                val latitude = currentClickMarker!!.position.latitude
                val longitude = currentClickMarker!!.position.longitude

                val parcelable = marker.extraInfo.getParcelable<OrderDetailResp>(KEY_ORDER)!!
                val selllat = parcelable.selllat!!.toDouble()
                val selllng = parcelable.selllng!!.toDouble()
                val ordlat = parcelable.ordlat?.toDouble()
                val ordlng = parcelable.ordlng?.toDouble()

                if ((latitude == selllat && longitude == selllng) || (latitude == ordlat && longitude == ordlng)) {
                    currentClickMarker = marker
                }
            }
        }
    }

    /**
     * Removes the previous markers from the map. shopMarkerList itself keeps its entries.
     */
    fun clearAllShopMarker() {
        if (shopMarkerList != null) {
            for (mark in shopMarkerList!!) {
                mark?.remove()
            }
        }
    }

    /**
     * Builds the marker bubble for one order. Boss orders ("1") get the BOSS label and yellow
     * style regardless of distance. Other orders show plateNumber, coloured by distance in metres:
     * green under 1000, yellow from 1000 to 3000, red above 3000. Delivery riders get a selectable
     * icon unless orderstate is 2, and sellers get the selling icon. Example: distance 2500, rider
     * type 1 and state 2 give the yellow background and the yellow not-acceptable icon.
     */
    private fun getMarkerView(order: OrderDetailResp): View {

        val inflateView = LayoutInflater.from(context).inflate(R.layout.layout_marker, null)
        val textView = inflateView.findViewById<TextView>(R.id.layout_marker_text)
        val icon = inflateView.findViewById<ImageView>(R.id.layout_marker_icon)
        val state = order.orderstate!!.toInt()

        if (order.isBossOrder == "1") {
            //bos单
            textView.text = "BOSS"
            textView.setBackgroundResource(R.drawable.marker_bg_yellow)
            icon.setImageResource(R.mipmap.marker_boss)
        } else {
            textView.text = order.plateNumber

            //距离区间描述
            val distance = order.distance!!.toDouble()
            //1km内
            if (distance < 1000) {
                textView.setBackgroundResource(R.drawable.marker_bg_greend)
                if (riderType != 2) {
                    //送餐
                    if (state != 2) {
                        //可接单
                        icon.setImageResource(R.mipmap.marker_select_green)
                    } else {
                        //不可接单
                        icon.setImageResource(R.mipmap.marker_sell_green)
                    }
                } else {
                    //售卖
                    icon.setImageResource(R.mipmap.marker_sellrider_green)
                }

                //1公里到3公里
            } else if (distance >= 1000 && distance <= 3000) {
                textView.setBackgroundResource(R.drawable.marker_bg_yellow)
                if (riderType != 2) {
                    if (state != 2) {
                        //可接单
                        icon.setImageResource(R.mipmap.marker_select_yellow)
                    } else {
                        //不可接单
                        icon.setImageResource(R.mipmap.marker_sell_yellow)
                    }
                } else {
                    //售卖
                    icon.setImageResource(R.mipmap.marker_sellrider_yellow)
                }

                //超过3公里
            } else if (distance > 3000) {
                textView.setBackgroundResource(R.drawable.marker_bg_red)
                if (riderType != 2) {
                    if (state != 2) {
                        //可接单
                        icon.setImageResource(R.mipmap.marker_select_red)
                    } else {
                        //不可接单
                        icon.setImageResource(R.mipmap.marker_sell_red)
                    }
                } else {
                    //售卖
                    icon.setImageResource(R.mipmap.marker_sellrider_red)
                }
            }
        }
        return inflateView
    }

    /**
     * Customer marker bubble. It always shows the customer icon and the plateNumber label, with a
     * background chosen by the same distance bands as getMarkerView. A null argument makes it read
     * orderInfo instead, so that path needs a selected order.
     */
    private fun getUserMarkerView(or: OrderDetailResp?): View {

        val inflateView =
            LayoutInflater.from(context).inflate(R.layout.layout_marker_user, null)
        val textView = inflateView.findViewById<TextView>(R.id.layout_marker_text)
        val icon = inflateView.findViewById<ImageView>(R.id.layout_marker_icon)
        val distance: Double
        if (or == null) {
            textView.text = orderInfo!!.plateNumber
            distance = orderInfo!!.distance!!.toDouble()
        } else {
            textView.text = or.plateNumber
            distance = or.distance!!.toDouble()
        }
        //距离区间描述
        icon.setImageResource(R.mipmap.marker_sell_user)

        //1km内
        if (distance < 1000) {
            textView.setBackgroundResource(R.drawable.marker_bg_greend)
            //1公里到3公里
        } else if (distance >= 1000 && distance <= 3000) {
            textView.setBackgroundResource(R.drawable.marker_bg_yellow)
            //超过3公里
        } else if (distance > 3000) {
            textView.setBackgroundResource(R.drawable.marker_bg_red)
        }
        return inflateView
    }

    /**
     * 一次绘制一个界面的list
     */
    private fun drawMapMarker(orders: List<OrderDetailResp>): ArrayList<OverlayOptions> {

        // Builds one marker option per order and returns the shared options list. Orders in state
        // 4 or above are placed at the customer's coordinates, using the customer bubble for
        // delivery riders and the order bubble for sellers. Below state 4, delivery riders see the
        // shop position and sellers the customer position, both with the order bubble. Example: a
        // delivery rider's order in state 3 is placed at selllat/selllng with its
        // distance-coloured shop icon.
        options.clear()
        for (order in orders) {
            var markerView: View?
            var latLng: LatLng?

            //已取餐显示用户
            if (order.orderstate!!.toInt() >= 4) {
                if (riderType == 2) {
                    markerView = getMarkerView(order)
                } else {
                    markerView = getUserMarkerView(order)
                }
                latLng = LatLng(
                    order.ordlat!!.toDouble(),
                    order.ordlng!!.toDouble()
                )

                //不然显示商家，包括boss单图片
            } else {
                markerView = getMarkerView(order)
                //送餐
                if (riderType != 2) {
                    latLng = LatLng(
                        order.selllat!!.toDouble(),
                        order.selllng!!.toDouble()
                    )
                    //售卖
                } else {
                    latLng = LatLng(
                        order.ordlat!!.toDouble(),
                        order.ordlng!!.toDouble()
                    )
                }
            }

            // Boss markers are drawn at scale 1.5, and all others use the helper's default scale.
            var option = if (order.isBossOrder == "1") {
                    BaiduMapUtils.setMarkerView(latLng, markerView, 1.5f)
                } else {
                    BaiduMapUtils.setMarkerView(latLng, markerView)

                }


            // If the old selection is this same order, still below state 4 and at identical
            // coordinates, the new marker starts hidden; otherwise it stays visible.
            if (currentClickMarker != null) {
                val parcelable = currentClickMarker!!.extraInfo.getParcelable<OrderDetailResp>(KEY_ORDER)
                if (parcelable != null) {

                    //有且仅有一个
                    if (parcelable.orderID == order.orderID && parcelable.orderstate!!.toInt() < 4) {

                        val latitude = currentClickMarker!!.position.latitude
                        val longitude = currentClickMarker!!.position.longitude
                        val latitude1 = latLng.latitude
                        val longitude1 = latLng.longitude


                        if (latitude == latitude1 && longitude == longitude1) {
                            option.visible(false)
                        } else {
                            option.visible(true)
                        }
                    }
                }
            }

            // Each marker carries its order, so taps, orderSelect and later refreshes can map the
            // marker back to it.
            val bundle = Bundle()
            bundle.putParcelable(KEY_ORDER, order)
            option.extraInfo(bundle)
            options.add(option)
        }
        return options
    }


    /**
     * An isFinish of "1" means the order's address was changed: the rider sees a toast and no
     * refresh happens. Any other value refetches orders by rider type and posts
     * ActivityOrderRefreshEvent for other subscribers.
     */
    override fun changeOrderStateSuccess(isFinish: String) {

        //1 是订单地址已修改
        if (!TextUtils.isEmpty(isFinish) && isFinish == "1") {

            ToastUtil.showToast("该订单地址已修改，请及时处理。")
        } else {
            val currentLocation = LocationService.instance.currentLocation

            if (riderType == 2) {
                mPresenter!!.fetchOrderBySell(true)
            } else {
                mPresenter!!.fetchOrderList(
                    RiderApplication.nowlat,
                    RiderApplication.nowlog,
                    2
                )
            }

            EventBus.getDefault().post(ActivityOrderRefreshEvent())
        }

    }

    /**
     * Fetches orders the same way the first location fix does, but from the coordinates that
     * homeCallback last stored.
     */
    fun initData() {
        if (riderType == 2) {
            mPresenter!!.fetchOrderBySell(true)
        } else {
            mPresenter!!.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 2)
        }
    }

    /**
     * 查询骑手的改单信息
     */
    override fun findRiderChangeOrder(orderId: String?) {
        mPresenter!!.findRiderChangeOrder(orderId)
    }

    /**
     * Redraws the rows so that they reflect the change query.
     */
    override fun findOrderChangeCallBack(bean: List<ChangeOrderResp>) {
        //刷新列表状态
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * Selecting an order from the list. Every marker whose stored order has the same orderID as
     * the item goes through markStatusChange, then the route is planned and the rows are redrawn.
     * With a null item or no matching marker, the previous marker stays selected, although
     * orderInfo still becomes the item.
     */
    override fun orderSelect(item: OrderDetailResp?) {
        orderInfo = item
        //2、改变标记的样式
        if (shopMarkerList != null) {
            for (marker in shopMarkerList!!) {
                val latitude = marker.position.latitude.toString()
                val longitude = marker.position.longitude.toString()
                // Every marker in the list must carry an order under KEY_ORDER, which
                // drawMapMarker always sets.
                val parcelable = marker.extraInfo.getParcelable<OrderDetailResp>(KEY_ORDER)!!
                if (item != null) {
                    //	送餐
                    val selectlatitude =
                        item.selllat.toString()
                    val selectlongitude =
                        item.selllng.toString()
                    val isShopMarker = latitude.contains(selectlatitude) && longitude.contains(selectlongitude)
                    val isShopMarker1 = item.selllat!!.contains(latitude) && item.selllng!!.contains(longitude)
                    //	售卖
                    val sellatitude =
                        item.ordlat.toString()
                    val selelongitude =
                        item.ordlng.toString()
                    val isUserMarker = latitude.contains(sellatitude) && longitude.contains(selelongitude)
                    val isUserMarker1 = item.ordlat!!.contains(latitude) && item.ordlng!!.contains(longitude)
                    if (item.orderstate!!.toInt() >= 4) { //已取餐显示用户
                        if (parcelable.orderID == item.orderID) {
                            markStatusChange(marker)
                        }
                    } else { //显示商家
                        if (parcelable.orderID == item.orderID) {
                            markStatusChange(marker)
                        }
                    }
                }
            }
        }

        //进行路线规划
        makeRoutePlan()
        //更新状态
        orderStatusChange()
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * 根据状态规划不一样的路线
     * 出发阶段，显示销售商距离骑手距离
     * 送餐阶段，显示用户距离骑手距离
     * 售卖骑手：阶段距离都是骑手到发货地
     */
    private fun makeRoutePlan() {
        // Chooses routes by order state and rider type. Below state 4, with both a selected marker
        // and a rider marker present, the rider-to-selection route is searched first. A delivery
        // rider then also gets the shop-to-customer route, and a seller gets the
        // rider-to-selection route. From state 4 on, every rider gets the rider-to-selection
        // route. Example: a delivery rider with an order in state 2 gets two searches and two
        // overlays.
        if (orderInfo != null) {
            val state = orderInfo!!.orderstate!!.toInt()
            if (currentClickMarker != null && riderMarker != null) {
                if (state < 4) { //送餐小于4
                    //先画骑手到商家的路线克服销售员跟骑手的距离
                    if (state < 4) {
                        drawLine_RiderToShop()
                    }
                }
            }
            if (state < 4) {
                if (riderType != 2) {
                    //已出发显示从店铺到用户，送餐
                    drawPath_UserToShop()
                } else {

                    //售卖骑手：阶段距离都是骑手到发货地
                    drawLine_RiderToShop()
                }
            } else {
                drawLine_RiderToShop()
            }
        }
    }

    /**
     * 展示骑手到用户的骑行路线
     */
    private fun drawPath_RiderToShop() {
        if (orderInfo != null) {
            if (userMarker == null) {
                val view: View = getUserMarkerView(null)
                val option: MarkerOptions = BaiduMapUtils.setMarkerView(
                    LatLng(orderInfo!!.ordlat!!.toDouble(), orderInfo!!.ordlng!!.toDouble()),
                    view
                )
                userMarker = baiduMap!!.addOverlay(option) as Marker
            } else {
                userMarker!!.position =
                    LatLng(orderInfo!!.ordlat!!.toDouble(), orderInfo!!.ordlng!!.toDouble())
            }
            val start = PlanNode.withLocation(riderMarker!!.position)
            val end = PlanNode.withLocation(userMarker!!.position)
            if (planRoute == null) {
                planRoute = RoutePlanSearch.newInstance()
            }
            planRoute!!.setOnGetRoutePlanResultListener(listener)
            if (startToEnd == null) {
                startToEnd = BikingRoutePlanOption()
            }
            startToEnd!!.from(start).to(end) //设置起终点信息
            val result =
                planRoute!!.bikingSearch(startToEnd as BikingRoutePlanOption) //发起骑行线路检索
            Log.e("路径规划", "$result--")
        }
    }

    /**
     * 展示商家到用户的骑行路线
     */
    private fun drawPath_UserToShop() {
        // Searches the route from the selected shop marker to the customer. The customer marker is
        // created at ordlat/ordlng the first time, then moved and given a fresh bubble for the
        // current order. It reads currentClickMarker, so a selection must exist; callers run
        // markStatusChange first.
        if (orderInfo != null) {
            if (userMarker == null) {
                val view: View = getUserMarkerView(null)
                val option: MarkerOptions = BaiduMapUtils.setMarkerView(
                    LatLng(orderInfo!!.ordlat!!.toDouble(), orderInfo!!.ordlng!!.toDouble()),
                    view
                )
                userMarker = baiduMap!!.addOverlay(option) as Marker
            } else {
                userMarker!!.position =
                    LatLng(orderInfo!!.ordlat!!.toDouble(), orderInfo!!.ordlng!!.toDouble())
                userMarker!!.icon = BitmapDescriptorFactory.fromView(getUserMarkerView(null))
            }
            val start = PlanNode.withLocation(currentClickMarker!!.position)
            val end = PlanNode.withLocation(userMarker!!.position)
            // The search object and its option are reused across calls, and the listener is set
            // again before each search.
            if (planRoute == null) {
                planRoute = RoutePlanSearch.newInstance()
            }
            planRoute!!.setOnGetRoutePlanResultListener(listener)
            if (startToEnd == null) {
                startToEnd = BikingRoutePlanOption()
            }
            startToEnd!!.from(start).to(end) //设置起终点信息
            val result =
                planRoute!!.bikingSearch(startToEnd as BikingRoutePlanOption) //发起骑行线路检索
            Log.e("路径规划", "$result--")
        }
    }

    var riderToSell = 200
    /**
     * Result handler for the shop-to-customer search. An error shows a toast telling the rider the
     * distance is too short to plan a route and to go there directly. Otherwise the first route is
     * drawn, using the selected marker's and the customer marker's icons as its ends.
     */
    var listener: MyOnGetRoutePlanResultListener = object : MyOnGetRoutePlanResultListener() {
        override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {

            if (bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(
                        context,
                        "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT
                    ).show()
            } else if (bikingRouteResult.routeLines.size > 0) {
                //不显示边跟定位图标，影响视觉体验
                userMarker!!.isVisible = false
                // Both markers are hidden because the overlay draws their icons as the route's end
                // points; StateToInit shows the selected marker again.
                currentClickMarker!!.isVisible = false
                if (overlay == null) {
                    overlay = BikingRouteOverlay(HomeAllFragment.Companion.baiduMap)
                }

                overlay!!.setStartMarker(currentClickMarker!!.icon) //设置骑行线路起点图标
                overlay!!.setEndMaker(userMarker!!.icon) //设置骑行终点图标
                val latLng_start =
                    bikingRouteResult.routeLines[0].starting.location
                val latLng_end =
                    bikingRouteResult.routeLines[0].terminal.location
                // The straight-line distance between the route's ends picks the line colour; for
                // example, 2400 m gives the yellow colour.
                val distance = DistanceUtil.getDistance(latLng_start, latLng_end)
                Log.e("当前距离", "$distance 米")
                overlay!!.setLineColor(getDistanceColor(distance))
                overlay!!.setData(bikingRouteResult.routeLines[0])
                overlay!!.addToMap()
            }
        }
    }

    /**
     * 点击mark改变图标大小
     */
    private fun markStatusChange(marker: Marker) {
        // Boss orders are never enlarged. The check reads orderInfo, which the callers set before
        // this call.
        val bossOrder =
            if (orderInfo != null) orderInfo!!.isBossOrder else null
        //第一次点击赋值当前的Marker
        if (currentClickMarker == null) {
            // First selection: the tapped marker is simply enlarged to 1.2.
            currentClickMarker = marker
            if (StrUtils.isEmpty(bossOrder) || "0" == bossOrder) {
                if (currentClickMarker != null) {
                    currentClickMarker!!.scaleY = 1.2f
                    currentClickMarker!!.scaleX = 1.2f
                }
            }
        } else if (currentClickMarker!!.id != marker.id) { //第一次点击不同的Marker
            // Switching markers first clears the old selection's visuals and routes, then enlarges
            // the new marker. Tapping the marker that is already selected changes nothing but the
            // camera.
            StateToInit()
            if (StrUtils.isEmpty(bossOrder) || "0" == bossOrder) {
                if (currentClickMarker != null) {
                    currentClickMarker!!.scaleY = 1f
                    currentClickMarker!!.scaleX = 1f
                }
                marker.scaleY = 1.2f
                marker.scaleX = 1.2f
            }
            currentClickMarker = marker
        }
        LocationUtil.animateStatus(marker.position, baiduMap!!)
    }

    /**
     * 骑手到当前选中标记的骑行路线
     */
    private fun drawLine_RiderToShop() {
        // Searches the route from the rider's marker to the selected marker, so both markers must
        // exist before this call.
        val start = PlanNode.withLocation(riderMarker!!.position)
        val end = PlanNode.withLocation(currentClickMarker!!.position)
        if (planRoute_Rider == null) {
            planRoute_Rider = RoutePlanSearch.newInstance()
        }
        planRoute_Rider!!.setOnGetRoutePlanResultListener(listener_Rider)
        if (startToEnd_Rider == null) {
            startToEnd_Rider = BikingRoutePlanOption()
        }
        startToEnd_Rider!!.from(start).to(end) //设置起终点信息
        val result =
            planRoute_Rider!!.bikingSearch(startToEnd_Rider as BikingRoutePlanOption) //发起骑行线路检索
        Log.e("路径规划", "$result--")
    }

    /**
     * Result handler for rider routes. On success it hides the rider marker and the selected
     * marker, then draws the first route in a fixed blue with their icons as its ends. An error
     * shows the same too-close toast.
     */
    var listener_Rider: MyOnGetRoutePlanResultListener = object : MyOnGetRoutePlanResultListener() {
        override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {

            if (bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(
                        context,
                        "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT
                    ).show()
            } else if (bikingRouteResult.routeLines.size > 0) {
                //不显示边跟定位图标，影响视觉体验
                riderMarker!!.isVisible = false
                currentClickMarker!!.isVisible = false
                if (overlay_Rider == null) {
                    overlay_Rider = BikingRouteOverlayTwo(HomeAllFragment.Companion.baiduMap)
                }

                overlay_Rider!!.setStartMarker(HomeAllFragment.Companion.riderMarker!!.icon) //设置骑行线路起点图标
                overlay_Rider!!.setEndMaker(currentClickMarker!!.icon) //设置骑行终点图标
                val latLng_start =
                    bikingRouteResult.routeLines[0].starting.location
                val latLng_end =
                    bikingRouteResult.routeLines[0].terminal.location
                val distance = DistanceUtil.getDistance(latLng_start, latLng_end)
                Log.e("当前距离", "$distance 米")
                overlay_Rider!!.setLineColor(R.color.color_blue_e6)
                overlay_Rider!!.setData(bikingRouteResult.routeLines[0])
                overlay_Rider!!.addToMap()
            }
        }
    }

    /**
     * Maps a distance in metres to a colour resource id, using the same bands as the markers:
     * under 1000, 1000 to 3000, and over 3000. It returns 0 only when no band matches, as with
     * NaN.
     */
    private fun getDistanceColor(distance: Double): Int {
        var color = 0
        if (distance < 1000) { //1km内
            color = R.color.color_green_a0
        } else if (distance >= 1000 && distance <= 3000) { //1公里到3公里
            color = R.color.color_ffffbf2e
        } else if (distance > 3000) { //超过3公里
            color = R.color.text_discount_price
        }
        return color
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun dontNeedUpdate() {
    }

    /**
     * Optional update: the dialog can be dismissed and shows the later button.
     */
    override fun needUpdate(url: String?) {
        showDialog(url!!, "0")

    }

    /**
     * Forced update: the dialog cannot be dismissed and hides the later button.
     */
    override fun needForceUpdate(url: String?) {
        showDialog(url!!, "1")

    }

    /**
     * An upState of "1" means a forced update and "0" an optional one. The url is opened as given.
     */
    private fun showDialog(url: String?, upState: String?) { //1强制更新0不强制更新
        val builder = AlertDialog.Builder(context, R.style.UpVersionDialog)
        val inflater = layoutInflater
        val view: View = inflater.inflate(R.layout.up_version_dialog, null)
        builder.setView(view)
        val tv_update_immediately: TextView =
            view.findViewById(R.id.tv_update_immediately)
        // Opens the update URL in whatever app handles ACTION_VIEW; the dialog itself stays open.
        tv_update_immediately.setOnClickListener {

            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        val tv_update_later = view.findViewById<TextView>(R.id.tv_update_later)
        // The later button only dismisses the dialog.
        tv_update_later.setOnClickListener { dismissUpVersionDialog() }
        // A previous dialog is dismissed and a new one is built for this call's view.
        dialog?.dismiss()
        dialog = builder.create()
        if (dialog != null) {
            // "1" forces the update: the dialog cannot be dismissed and the later button is
            // hidden. "0" allows dismissing. Any other value keeps the dialog's default settings.
            if ("1" == upState) {
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.setCancelable(false)
                tv_update_later.visibility = View.GONE
            } else if ("0" == upState) {
                dialog!!.setCanceledOnTouchOutside(true)
                dialog!!.setCancelable(true)
                tv_update_later.visibility = View.VISIBLE
            }
            dialog!!.show()
        }
    }

    /**
     * 关闭
     */
    fun dismissUpVersionDialog() {
        if (dialog != null) {
            if (dialog != null) {
                dialog!!.dismiss()
            }
        }
    }

    /**
     * Any non-empty String posted on the bus re-checks the empty-list text against the current
     * work status; the event's content is not otherwise used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun emptyTextRefresh(event: String) {
        if (!TextUtils.isEmpty(event)) {
            var emptyView = homeAdapter.emptyView

            if (emptyView != null) {
                var textView = emptyView.findViewById<TextView>(R.id.empty_text)

                //首页的状态跟上班的状态是绑定的 未上班的时候不显示订单
                if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus == "0") {
                    textView.text = "暂无订单"
                } else {
                    textView.text = "下班状态无法查看订单"
                }
            }
        }
    }

    /**
     * autoRefresh triggers the pull-to-refresh listener from initListener, which refetches the
     * orders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshOrder(event: OrderRefreshEvent) {
        requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).autoRefresh()
    }

    /**
     * Reporting events refresh the order list in the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportingEvent(event: ReportingEvent) {
        requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportingEvent1(event: ReportingEvent) {
        requireView().findViewById<SmartRefreshLayout>(R.id.home_swipeRefreshLayout).autoRefresh()
    }


    /**
     * Presenter results that carry phone data are passed to the helpers that call customers or
     * shops.
     */
    override fun sendPhone(sendPhone: String, isPrivacyPhone: Int, orderFinishedExpireTime: Int, userVirtualPhone: String) {
        toLianXiUser(sendPhone, isPrivacyPhone, orderFinishedExpireTime, userVirtualPhone)
    }

    override fun sellInfoPhone(sellInfoPhone: String, isPrivacyPhone: Int, orderFinishedExpireTime: Int) {
        toLianXiShangJia(sellInfoPhone, isPrivacyPhone, orderFinishedExpireTime)
    }

    /**
     * An isPrivacyPhone of 2 opens the dialer with the real number, and 3 shows the expired-number
     * dialog with orderFinishedExpireTime. Any other value shows CallUserDialog with
     * userVirtualPhone. Example: isPrivacyPhone 1 opens CallUserDialog, and its click then calls
     * the number that the dialog passes back.
     */
    private fun toLianXiUser(userPhone: String, isPrivacyPhone: Int, orderFinishedExpireTime: Int, userVirtualPhone: String) {

        //联系用户：isPrivacyPhone 为2直接拨打，为3号码已过期，其余弹出拨号弹窗
        if (isPrivacyPhone != 2 && isPrivacyPhone != 3) {

            var callUserDialog = CallUserDialog(context, userVirtualPhone)
            callUserDialog.setCanceledOnTouchOutside(false)
            callUserDialog.setOnClickListener(object : CallUserDialog.OnClickListenerCall {
                override fun onClickListener(userPhone: String) {

                    // Up to API 23 the number is called directly with ACTION_CALL, which needs
                    // CALL_PHONE; without that permission a toast asks the rider to grant it.
                    // Newer versions open the dialer instead, which needs no permission.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                        //直接拨打电话
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$userPhone"))
                        //检查权限
                        if (ActivityCompat.checkSelfPermission(
                                context!!,
                                Manifest.permission.CALL_PHONE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ToastUtil.showToast("请开启拨打电话的权限")
                            return
                        }
                        startActivity(intent)
                    } else {
                        //跳转到拨号界面，同时传递电话号码
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$userPhone"))
                        startActivity(intent)
                    }

                }

            })
            callUserDialog.show()

        } else if (isPrivacyPhone == 2) { //直接拨打电话
            // Opens the dialer rather than calling, so no permission check is needed.
            val data = Uri.parse("tel:${userPhone}")
            startActivity(Intent(Intent.ACTION_DIAL, data))
        } else { //号码已过期

            var invalidPhoneDialog = InvalidPhoneDialog(context, orderFinishedExpireTime)
            invalidPhoneDialog.setCanceledOnTouchOutside(false)
            invalidPhoneDialog.show()
        }
    }

    /**
     * Shops are dialled directly unless isPrivacyPhone is 3, which shows the expired-number dialog
     * instead.
     */
    private fun toLianXiShangJia(userPhone: String, isPrivacyPhone: Int, orderFinishedExpireTime: Int) {

        //联系商家：isPrivacyPhone 为3号码已过期，其余直接拨打
        if (isPrivacyPhone != 3) { //直接拨打电话
            val data = Uri.parse("tel:${userPhone}")
            startActivity(Intent(Intent.ACTION_DIAL, data))
        } else { //号码已过期

            var invalidPhoneDialog = InvalidPhoneDialog(context, orderFinishedExpireTime)
            invalidPhoneDialog.setCanceledOnTouchOutside(false)
            invalidPhoneDialog.show()
        }
    }

    //调用订单确认的接口
    override fun confirmDismiss(orderId: OrderDetailResp?) {
        // A null order sends a null ID to the confirm request.
        mPresenter!!.riderConfirm(orderId?.orderID)
    }


}
