/*
 * Shows the rider's current orders twice: as a pull-to-refresh list and as markers on a map shared
 * with HomeAllActivityFragment, which owns the map, map view and rider marker. A location callback
 * stores the position and, on its first call, centres the map and asks the presenter for orders.
 * fetchOrderesSuccess then rebuilds both the list and the markers from the same results. Picking
 * an order by marker tap or list row stores orderInfo and currentClickMarker, after which
 * makeRoutePlan starts asynchronous biking-route searches that draw overlays, and a map tap clears
 * them again. Rider type 2 switches to the sell endpoints and to different marker positions.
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
import com.talrera.base.app.library.BaseFragment
import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.StrUtils
import com.talrera.common.utils.library.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xiaomi.mipush.sdk.MiPushClient
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.commdialog.OperateDialog
import com.talvirio.liferider.dialog.CallUserDialog
import com.talvirio.liferider.dialog.InvalidPhoneDialog
import com.talvirio.liferider.location.LocationService
import com.talvirio.liferider.location.LocationUtil
import com.talvirio.liferider.main.event.RefreshOrderProgressEvent
import com.talvirio.liferider.mine.activity.OrderDetailActivity
import com.talvirio.liferider.mine.adapter.HomeAdapter
import com.talvirio.liferider.mine.adapter.TakeoutInProgressOrderAdapter
import com.talvirio.liferider.mine.callback.MyOnGetRoutePlanResultListener
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.OrderDetailResp
import com.talvirio.liferider.mine.event.ActivityOrderRefreshEvent
import com.talvirio.liferider.mine.event.OrderRefreshEvent
import com.talvirio.liferider.mine.fragment.HomeAllActivityFragment.Companion.baiduMap
import com.talvirio.liferider.mine.fragment.HomeAllActivityFragment.Companion.mapView
import com.talvirio.liferider.mine.fragment.HomeAllActivityFragment.Companion.riderMarker
import com.talvirio.liferider.mine.map.takeout.BikingRouteOverlayActivity
import com.talvirio.liferider.mine.map.takeout.BikingRouteOverlayActivityTwo
import com.talvirio.liferider.mine.presenter.HomePresenter
import com.talvirio.liferider.mine.view.IHome
import com.talvirio.liferider.mine.widget.CusRefreshHeader
import com.talvirio.liferider.order.activity.OvertimeReportingActivity
import com.talvirio.liferider.order.data.event.ReportingEvent
import com.talvirio.liferider.utils.BaiduMapUtils
import com.talvirio.liferider.utils.d2p
import com.talvirio.liferider.widgets.TopSpaceItemDecoration

import kotlinx.android.synthetic.main.fragment_takeout_order.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivityFragment : BaseFragment<IHome, HomePresenter>(), IHome, OnRefreshListener, HomeAdapter.ItemTouchListener {
    /**
     * The update prompt; showDialog dismisses any earlier one before replacing it, so this field
     * holds at most one live dialog.
     */
    var dialog: AlertDialog? = null
    /**
     * Bundle key under which every shop marker carries its OrderDetailResp. The marker click
     * listener, initCurrentMarker, drawMapMarker and orderSelect all read the order back with this
     * same field.
     */
    var KEY_ORDER = "order"
    /**
     * Backing list handed to the adapter through setNewData; fetchOrderesSuccess clears and
     * refills it in place on every load.
     */
    var data = ArrayList<OrderDetailResp>()
    var homeAdapter = TakeoutInProgressOrderAdapter() //首页外卖适配器
    /**
     * Loaded from the "rider_type" cache in init, with -1 as the default. Only the value 2 selects
     * the sell paths (fetchOrderBySell, sellFinishReceiveOrder, sellFinishSend) and the alternate
     * marker placement; every other value, -1 included, takes the regular rider paths.
     */
    var riderType = 1
    /**
     * Reused buffer: drawMapMarker clears it and returns this same instance, so each call
     * overwrites the list the previous call returned.
     */
    var options: ArrayList<OverlayOptions> = ArrayList()
    private var isRefresh = true
    /**
     * True until the first homeCallback; it gates the one-time zoom and the first order fetch so
     * later location updates only move the rider marker.
     */
    private var needAnimate = true
    /**
     * Markers currently drawn for the list. They are replaced on every non-empty load, and
     * clearAllShopMarker takes them off the map without emptying this list.
     */
    private var shopMarkerList: MutableList<Marker>? = null
    /**
     * The selected order. Marker clicks and orderSelect set it; makeRoutePlan and
     * getUserMarkerView(null) read it, so it must be set before either runs.
     */
    private var orderInfo: OrderDetailResp? = null
    /**
     * Customer destination marker, created lazily on the first route request and then moved and
     * reused; StateToInit hides it.
     */
    private var userMarker: Marker? = null
    /**
     * Lazily created route search whose results go to listener; onDestroy destroys it and resets
     * it to null.
     */
    private var planRoute: RoutePlanSearch? = null
    /**
     * Reused request options; from and to are overwritten before every search.
     */
    private var startToEnd: BikingRoutePlanOption? = null
    /**
     * Second route search, kept separate so that its results go to listener_Rider and the two
     * routes can be drawn at the same time.
     */
    private var planRoute_Rider: RoutePlanSearch? = null
    private var startToEnd_Rider: BikingRoutePlanOption? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_takeout_order
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter()
    }

    /**
     * The rider type is read and pushed into the adapter before the views are bound, so the first
     * rows already render for the correct type.
     */
    override fun init(view: View, savedInstanceState: Bundle?) {
        riderType = SPUtil.getInstance().getCache<Int>("rider_type", -1)
        homeAdapter.setRiderType(riderType)
        initView()
        initListener()
    }

    private fun initListener() {
        // Each pull first refreshes the empty-view text. When workerStatus is "0" it says there
        // are no orders yet; otherwise it says orders can't be viewed while off duty.
        home_swipeRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                val location = LocationService.getInstance().currentLocation
                val emptyView = homeAdapter.emptyView.findViewById<TextView>(R.id.empty_text)
                if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus.equals("0")) {
                    emptyView.text = "暂无订单"
                } else {
                    emptyView.text = "下班状态无法查看订单"
                }
                // Without a fix no request is sent, so the spinner is stopped here. With a fix,
                // fetchOrderesSuccess or findOrderErrorCallBack stops it. The request uses the
                // coordinates stored by homeCallback, not the object read here.
                if (location == null) {
                    home_swipeRefreshLayout.finishRefresh()
                }
                location?.let {
                    // The branch uses UserInfoUtils.getRiderType() rather than the riderType field
                    // read in init, so both sources must agree for refreshes and first loads to
                    // hit the same endpoint.
                    if (UserInfoUtils.getRiderType() != 2) {
                        mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 1);
                    } else {
                       mPresenter.fetchOrderBySell(true);
                    }
                }
            }
        })

        homeAdapter.setOnItemClickListener { adapter, view, position ->
            val take = adapter.data[position]
            if (take != null && take is OrderDetailResp) {
                // The order ID is force-unwrapped, so a row whose order has no ID throws here
                // instead of opening the detail page.
                OrderDetailActivity.goToPage(requireContext(), take.getOrderID()!!, take);
            }
        }
        homeAdapter.setOnItemChildClickListener { adapter, view, position ->
            val take = adapter.data[position]
            if (take != null && take is OrderDetailResp) {
                val id = view.id;
                if (id == R.id.tv_connect) {
                    // Orderstate is parsed as an Int, and a non-numeric value throws. A state
                    // below 4 for a non-type-2 rider calls the merchant; everything else calls the
                    // customer. A missing phone number is passed on as an empty string.
                    if (take.getOrderstate()!!.toInt() < 4 && riderType != 2) {
                        //如果订单并未取货联系商家
                        sellInfoPhone(take.getSellInfoPhone() ?: "", take.isPrivacyPhone(), take.getOrderFinishedExpireTime());
                    } else {
                        sendPhone(take.getSendPhone() ?: "", take.isPrivacyPhone(), take.getOrderFinishedExpireTime(), take.getUserVirtualPhone() ?: "");
                    }
                } else if (id == R.id.tv_time_out) {
                    // Opens the timeout report for this order; the ReportingEvent subscriber below
                    // reloads the list afterwards.
                    OvertimeReportingActivity.goToPage(requireContext(), take.getOrderID()!!)
                }
            }

        }
        // A change in timeout status reloads the list through the refresh header, while the list is still shown.
        homeAdapter.setOnChangingTimeout {
            home_swipeRefreshLayout?.autoRefresh()
        }
        //处理订单状态
        homeAdapter.onStatusBtnClick = HomeActivityFragmentStatusBtnClick(this)
    }

    /**
     * Attaches both listeners to the shared map. baiduMap is force-unwrapped, so the map must
     * already exist when this is called.
     */
    fun initMarkAndMapClick() {
        baiduMap!!.setOnMarkerClickListener(markClickListener)
        baiduMap!!.setOnMapClickListener(baiduMapListener)
    }

    /**
     * Only the marker listener is detached; the map-click listener stays on the map.
     */
    fun removeMarkAndMapClick() {
        baiduMap!!.removeMarkerClickListener(markClickListener)
    }

    @Deprecated("地方错了")
    private fun showOperateDialog() {
        val operateDialog = OperateDialog(context)
        operateDialog.show()
    }

    /**
     * 接口回调, 订单状态改变
     */
    private fun orderStatusChange() {
        // Redraws every row so the list reflects the new selection.
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * 点击marker
     */
    private var currentClickMarker: Marker? = null
    /**
     * Only markers whose extra info carries an order under KEY_ORDER react. orderInfo is set first
     * because markStatusChange reads its boss flag and makeRoutePlan reads its state. The listener
     * returns false, so the map's own click handling still runs.
     */
    var markClickListener: BaiduMap.OnMarkerClickListener = object : BaiduMap.OnMarkerClickListener {
        override fun onMarkerClick(print: Marker): Boolean {
            if (print.extraInfo != null) {
                val info: OrderDetailResp? =
                    print.getExtraInfo().getParcelable(KEY_ORDER)
                if (info != null) {
                    orderInfo = info
                    markStatusChange(print)
                    makeRoutePlan()
                    orderStatusChange()
                }
            }
            return false
        }
    }
    val baiduMapListener: BaiduMap.OnMapClickListener =
        object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {
                // Taps on empty map undo the route display only while something is selected.
                // currentClickMarker itself stays set, so each later tap resets again.
                if (currentClickMarker != null) {
                    StateToInit()
                    homeAdapter.notifyDataSetChanged()
                }
            }
            override fun onMapPoiClick(mapPoi: MapPoi) {}
        }

    /**
     * Overlay for the route to the customer, created on the first successful result and reused
     * after that.
     */
    private var overlay: BikingRouteOverlayActivity? = null
    /** 骑手达到商家的点 */
    private var overlay_Rider: BikingRouteOverlayActivityTwo? = null

    /**
     * 切换规划路线的状态,初始化
     */
    fun StateToInit() {
        // Restores the selected marker to normal size and makes it visible again, hides the
        // customer marker, shows the rider marker and removes both route overlays. orderInfo and
        // currentClickMarker are left as they are.
        currentClickMarker?.let {
            it.scaleX=1f
            it.scaleY=1f
            it.isVisible=true
        }
        userMarker?.isVisible=false
        HomeAllActivityFragment.riderMarker?.isVisible=true
        overlay?.removeFromMap()
        overlay_Rider?.removeFromMap()
    }

    private fun initView() {
        val cusRefreshHeader = CusRefreshHeader(getContext())
        // Sets the refresh header's timing: a 500 ms animation delay and no extra delay.
        cusRefreshHeader.setAnimDelayTime(500)
        cusRefreshHeader.setDelayTime(0)
        home_swipeRefreshLayout.setRefreshHeader(cusRefreshHeader)
        home_recylcerview.adapter = homeAdapter
        home_recylcerview.layoutManager = LinearLayoutManager(home_recylcerview.context)

        // The empty view is built after the adapter is bound to the list and uses the same
        // workerStatus rule as the refresh listener.
        homeAdapter.bindToRecyclerView(home_recylcerview)
        val emptyView = View.inflate(context, R.layout.empty_textview, null)
        val emptyTextview = emptyView.findViewById<TextView>(R.id.empty_text)
        if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus.equals("0")) {
            emptyTextview.text = "暂无订单"
        } else {
            emptyTextview.text = "下班状态无法查看订单"
        }
        homeAdapter.emptyView = emptyView
        // Adds 8 dp of spacing above each row, converted to pixels.
        home_recylcerview.addItemDecoration(TopSpaceItemDecoration(8.d2p()))
        val regId = MiPushClient.getRegId(context)
        // Logs the push registration ID for this device.
        Log.e("小米id", "" + regId)
    }

    override fun commentConfigCallBack() {
        // Applies the location and upload intervals stored on RiderApplication to the
        // application's client, both converted to Int; nothing happens if the client is null.
        val mClient = (context!!.applicationContext as RiderApplication).mClient
        if (mClient != null) {
            mClient.setInterval(RiderApplication.locationInterval.toInt(), RiderApplication.locationUploadInterval.toInt())
        }
    }

    override fun findOrderErrorCallBack() {
        // Stops the spinner after a failed fetch, since no success callback will arrive to do it.
        if (home_swipeRefreshLayout.isRefreshing) {
            home_swipeRefreshLayout.finishRefresh()
        }
    }

    //确认接单
    override fun acceptOrder(orderId: String?) {
        // Type-2 riders confirm through the sell endpoint; every other type uses the regular one.
        if (riderType != 2) {
            mPresenter.finishReceiveOrder(orderId)
        } else {
            mPresenter.sellFinishReceiveOrder(orderId)
        }
    }

    //骑手申请老总接单
    override fun bossAcceptOrder(orderId: String?) {
        // Sends this order ID to the presenter's boss-notification request.
        mPresenter.updateRiderNotifyBoss(orderId)
    }

    //骑手到达商家
    override fun arriveShop(order: OrderDetailResp?) {
        if (order != null) {
            // getSelllat, getOrdlng and getDistance must hold non-null numeric strings, because
            // the conversions throw before riderArriveShop is reached. The request carries only
            // the order ID.
            val location = LocationService.getInstance().currentLocation
            val latLng1 = LatLng(order.getSelllat()!!.toDouble(), order.getOrdlng()!!.toDouble())
            val distance = location?.let { DistanceUtil.getDistance(LatLng(it.latitude, it.longitude), latLng1) }
            val distance1 = order.getDistance()!!.toDouble()
            mPresenter.riderArriveShop(order.getOrderID())
        }
    }

    override fun sureCatchFood(orderId: String?) { //商家出货
        // Reports pickup of this order through riderFinishPick.
        mPresenter.riderFinishPick(orderId)
    }

    override fun finishOrder(orderID: String?) {
        // Completion is routed by rider type, the same way as acceptOrder.
        if (riderType != 2) {
            mPresenter.riderFinishSend(orderID)
        } else {
            mPresenter.sellFinishSend(orderID)
        }
    }

    private fun initMyMark(location: BDLocation) {
        // The shared rider marker is created once with the default icon and only moved after that.
        if (riderMarker == null) {
            //首次定位使用默认的图标
            val myMark = BaiduMapUtils.setMarker(
                LatLng(location.latitude, location.longitude),
                R.mipmap.marker_rider
            )
            riderMarker = baiduMap?.addOverlay(myMark) as Marker
        } else {
            riderMarker!!.setPosition(LatLng(location.latitude, location.longitude))
        }
        // The rider marker is hidden while a rider-to-shop route is drawn. In that case the route
        // is re-requested from the new position so it follows the rider. That path needs
        // currentClickMarker to be set, which drawing the route already required.
        if (!riderMarker!!.isVisible) {
            drawLine_RiderToShop()
        }
    }

    /**
     * 绘制线路轨迹
     */
    private fun makeRoutePlan() {
        // Example with a selection and a rider marker present: state 3 for a type-1 rider requests
        // rider to selected marker and selected marker to customer. State 3 for a type-2 rider
        // requests rider to selected marker twice. State 5 requests it once. drawLine_RiderToShop
        // force-unwraps both markers.
        if (orderInfo == null) return
        val orderStatus = orderInfo!!.getOrderstate()!!.toInt()
        if (currentClickMarker != null && riderMarker != null) {
            if (orderStatus < 4) { // 未取货状态且点过Marker,绘制骑手到商家的路径
                drawLine_RiderToShop()
            }
        }


        if (orderStatus < 4) {
            if (riderType != 2) {
                drawPath_UserToShop()
            } else {
                drawLine_RiderToShop()
            }

        } else {
            drawLine_RiderToShop()
        }
    }

    /**
     * Places or moves the customer marker at the order coordinates, then requests a biking route
     * from the rider marker to it. The result goes to listener.
     */
    private fun drawPath_RiderToShop() {
        orderInfo?.let {
            if (userMarker == null) {
                val userMarkerView = getUserMarkerView(null)
                // Order coordinates are parsed from strings; a null or non-numeric value throws.
                val myMark = BaiduMapUtils.setMarkerView(LatLng(it.getOrdlat()!!.toDouble(), it.getOrdlng()!!.toDouble()), userMarkerView)
                userMarker = baiduMap!!.addOverlay(myMark) as Marker

            } else {
                userMarker!!.setPosition(LatLng(it.getOrdlat()!!.toDouble(), it.getOrdlng()!!.toDouble()))
            }
            val riderMarkerNode = PlanNode.withLocation(riderMarker!!.position)
            val userMarkerNode = PlanNode.withLocation(userMarker!!.position)
            if (planRoute == null) {
                planRoute = RoutePlanSearch.newInstance()
            }
            planRoute!!.setOnGetRoutePlanResultListener(listener)
            if (startToEnd == null) {
                startToEnd = BikingRoutePlanOption()
            }
            startToEnd!!.from(riderMarkerNode).to(userMarkerNode)
            Log.e("路径规划", planRoute!!.bikingSearch(startToEnd)
                .toString() + "--")
        }

    }

    /**
     * 绘制路径为商家->用户
     */
    private fun drawPath_UserToShop() {

        // Starts at the selected marker, which is the shop for a non-type-2 rider below state 4,
        // and ends at the customer.
        orderInfo?.let {
            if (userMarker == null) {
                val userMarkerView = getUserMarkerView(null)
                val myMark = BaiduMapUtils.setMarkerView(LatLng(it.getOrdlat()!!.toDouble(), it.getOrdlng()!!.toDouble()), userMarkerView)
                userMarker = baiduMap!!.addOverlay(myMark) as Marker
            } else {
                userMarker!!.setPosition(LatLng(it.getOrdlat()!!.toDouble(), it.getOrdlng()!!.toDouble()))
                // The icon is rebuilt from orderInfo on each request so the plate label and
                // distance colour match the order now selected.
                userMarker!!.setIcon(BitmapDescriptorFactory.fromView(getUserMarkerView(null)))
            }
            // currentClickMarker must be set; makeRoutePlan reaches this only through a marker
            // selection or orderSelect.
            val currentMarkerNode = PlanNode.withLocation(currentClickMarker!!.position)
            val userMarkerNode = PlanNode.withLocation(userMarker!!.position)
            if (planRoute == null) {
                planRoute = RoutePlanSearch.newInstance()
            }
            planRoute!!.setOnGetRoutePlanResultListener(listener)
            if (startToEnd == null) {
                startToEnd = BikingRoutePlanOption()
            }
            startToEnd!!.from(currentMarkerNode).to(userMarkerNode)
            Log.e("路径规划", "${planRoute!!.bikingSearch(startToEnd)}" + "--")
        }
    }

    var riderToSell = 200

    /**
     * 点击Marker 切换地图的状态
     */
    private fun markStatusChange(it: Marker) {

        // Boss orders, whose flag is "1", are never enlarged. drawMapMarker already draws them at
        // 1.5 scale.
        val isBoss = orderInfo?.isBossOrder()
        // A tap on the marker that is already selected matches neither branch and only re-centres
        // the map.
        if (currentClickMarker == null) {
            currentClickMarker = it
            if (StrUtils.isEmpty(isBoss) || isBoss.equals("0")) {
                currentClickMarker?.let { marker ->
                    marker.scaleX = 1.2f
                    marker.scaleY = 1.2f
                }
            }

        } else if (currentClickMarker?.id != it.id) {
            // On a switch, StateToInit removes the old route and restores the old marker before
            // the new one is enlarged to 1.2.
            StateToInit()
            if (StrUtils.isEmpty(isBoss) || isBoss.equals("0")) {
                currentClickMarker?.let { marker ->
                    marker.scaleX = 1f
                    marker.scaleY = 1f
                }
                it.scaleX=1.2f
                it.scaleY=1.2f
            }

            currentClickMarker = it
        }

        // Every selection pans the map to the tapped marker.
        LocationUtil.animateStatus(it.position, baiduMap!!)


    }

    /**
     * 画骑手到商家的直线距离
     */
    var listener: MyOnGetRoutePlanResultListener =
        object : MyOnGetRoutePlanResultListener() {
            override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {
                // Any search error shows a toast saying the distance is too short to plan a route
                // and that the rider should go on their own. A result with no lines draws nothing.
                if (bikingRouteResult.error !== SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(context, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT)
                        .show()
                } else if (bikingRouteResult.routeLines.size > 0) {
                    // Both endpoint markers are hidden and their icons are reused as the overlay's
                    // start and end, so each point still appears once. Both markers are
                    // force-unwrapped.
                    userMarker!!.isVisible=false
                    currentClickMarker!!.isVisible=false
                    if (overlay == null) {
                        overlay = BikingRouteOverlayActivity(baiduMap)
                    }
                    overlay!!.setStartMarker(currentClickMarker!!.icon)
                    overlay!!.setEndMaker(userMarker!!.icon)
                    val bikingRouteLine = bikingRouteResult.routeLines[0]
                    // The colour comes from the straight-line distance between the route's start
                    // and end, not from the route length. For example, 2500 m falls in the
                    // 1000–3000 band and gives the middle colour.
                    val distance = DistanceUtil.getDistance(
                        bikingRouteLine.starting.location, bikingRouteLine.terminal.location
                    )
                    Log.e("当前距离", "$distance 米")
                    overlay!!.setLineColor(getDistanceColor(distance))
                    overlay!!.setData(bikingRouteResult.routeLines[0])
                    overlay!!.addToMap()
                }
            }
        }
    var listener_Rider: MyOnGetRoutePlanResultListener =
        object : MyOnGetRoutePlanResultListener() {
            override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {
                // Same handling as listener, but for the rider-to-shop route: the marker accesses
                // are null-safe and the line colour is fixed.
                if (bikingRouteResult.error !== SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(context, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT)
                        .show()
                } else if (bikingRouteResult.routeLines.size > 0) {
                    riderMarker?.let { it.isVisible = false }
                    currentClickMarker?.let { it.isVisible = false }
                    if (overlay_Rider == null) {
                        overlay_Rider = BikingRouteOverlayActivityTwo(baiduMap)
                    }
                    overlay_Rider!!.setStartMarker(riderMarker?.let { it.icon })
                    overlay_Rider!!.setEndMaker(currentClickMarker?.let { it.icon })
                    val bikingRouteLine = bikingRouteResult.routeLines[0]
                    val distance = DistanceUtil.getDistance(
                        bikingRouteLine.starting.location, bikingRouteLine.terminal.location
                    )
                    Log.e("当前距离", "$distance 米")

                    overlay_Rider!!.setLineColor(R.color.color_blue_e6)
                    overlay_Rider!!.setData(bikingRouteResult.routeLines[0])
                    overlay_Rider!!.addToMap()
                }
            }
        }

    private fun drawLine_RiderToShop() {
        // Both the rider marker and a selection are required; either one being null throws here.
        val riderMarkerNode = PlanNode.withLocation(riderMarker!!.position)
        val currentMarkerNode = PlanNode.withLocation(currentClickMarker!!.position)
        if (planRoute_Rider == null) {
            planRoute_Rider = RoutePlanSearch.newInstance()
        }
        planRoute_Rider!!.setOnGetRoutePlanResultListener(listener_Rider)
        if (startToEnd_Rider == null) {
            startToEnd_Rider = BikingRoutePlanOption()
        }
        // The options object is reused, so from and to are set fresh on every request before the
        // search starts.
        startToEnd_Rider!!.from(riderMarkerNode).to(currentMarkerNode)
        Log.e(
            "路径规划", "${planRoute_Rider!!.bikingSearch(startToEnd_Rider).toString()}" + "--"
        )
    }

    /**
     * 首页定位回调,设置地图的中心点,并让地图平移到中心

     * @param location
     */
    fun homeCallback(location: BDLocation?) {
        // Stores the fix on RiderApplication, where the refresh listener and the reload paths read
        // the coordinates.
        location?.let {
            RiderApplication.currentAddress = location.address.address
            RiderApplication.nowlat = location.latitude
            RiderApplication.nowlog = location.longitude
            RiderApplication.nowcity = location.address.city
        }

        // Runs only for the first callback: zoom 15 on the rider, fetch orders, then clear the
        // flag. The location must be non-null, because this block and initMyMark force-unwrap it.
        if (needAnimate) {

            LocationUtil.animateStatus(location!!, baiduMap!!, 15f)
            if (riderType != 2) {
                mPresenter.fetchOrderList(location.latitude, location.longitude, 1)
            } else {
                mPresenter.fetchOrderBySell(true)
            }
            needAnimate = false
        }
        initMyMark(location = location!!)


    }

    override fun fetchOrderesSuccess(results: List<OrderDetailResp>) {
        // A non-empty result replaces markers and rows, fits the camera to all new markers and
        // moves the selection onto its re-created marker. An empty result only removes markers and
        // clears rows.
        if (!results.isEmpty()) {
            clearAllShopMarker()
            data.clear()
            data.addAll(results)
            val overlayOptions = drawMapMarker(results)
            shopMarkerList = baiduMap?.addOverlays(overlayOptions) as ArrayList<Marker>

            // The camera bounds come from the new marker list, so every order shown is brought
            // into view together.
            val update = BaiduMapUtils.setMarkerBounds(shopMarkerList as ArrayList<Marker>, mapView!!)
            baiduMap?.animateMapStatus(update)
            initCurrentMarker(shopMarkerList as ArrayList<Marker>)


        } else {
            clearAllShopMarker()
            data.clear()
        }
        // StateToInit runs after the selection has moved to the new marker. It removes the old
        // route overlays and makes that marker visible again at normal size.
        homeAdapter.setNewData(data)
        StateToInit()
        if (home_swipeRefreshLayout.isRefreshing) {
            home_swipeRefreshLayout.finishRefresh()
        }
    }

    /**
     * Markers are recreated on every list load, so the selection is moved to the new marker whose
     * position exactly equals the old one's. With no selection it returns at once; if
     * several markers match, the last one wins.
     */
    private fun initCurrentMarker(shopMarkerList: ArrayList<Marker>) {
        for (marker in shopMarkerList) {
            if (currentClickMarker == null) {
                return
            }
            val currentLat = currentClickMarker!!.position.latitude
            val currentLng = currentClickMarker!!.position.longitude
            val resp = marker.extraInfo.getParcelable<OrderDetailResp>(KEY_ORDER)
            val lat = marker.position.latitude
            val lng = marker.position.longitude
            if (currentLat == lat && currentLng == lng) {
                currentClickMarker = marker
            }
        }
    }

    /**
     * Removes the markers from the map but leaves shopMarkerList holding them until the next load
     * replaces it.
     */
    fun clearAllShopMarker() {
        if (shopMarkerList != null) {
            for (marker in shopMarkerList!!) {
                marker.remove()
            }
        }
    }

    private fun getMarkerView(order: OrderDetailResp): View {
        //外卖未取货状态是否为老总接单
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_marker, null)
        val mTxtvTitle = rootView.findViewById<TextView>(R.id.layout_marker_text)
        val icon = rootView.findViewById<ImageView>(R.id.layout_marker_icon)
        val orderStatus = order.getOrderstate()!!.toInt()

        val isBoss = order.isBossOrder()
        // Boss orders always get the yellow "BOSS" label and the boss icon, whatever their
        // distance.
        if (isBoss == "1") {
            mTxtvTitle.text = "BOSS"
            mTxtvTitle.setBackgroundResource(R.drawable.marker_bg_yellow)
            icon.setImageResource(R.mipmap.marker_boss)
        } else {
            mTxtvTitle.text = order.getPlateNumber()
            val distance = order.getDistance()!!.toDouble()
            // Bands by distance: below 1000 green, 1000 to 3000 inclusive yellow, above 3000 red.
            // Examples: 1000.0 is yellow and 3000.5 is red. A NaN distance matches no band and
            // keeps the layout defaults.
            if (distance < 1000) {
                mTxtvTitle.setBackgroundResource(R.drawable.marker_bg_greend)
                // Within a band, type-2 riders get the sell-rider icon. Others get the sell icon
                // at state 2 and the select icon for any other state.
                if (riderType != 2) {
                    if (orderStatus == 2) {
                        icon.setImageResource(R.mipmap.marker_sell_green)
                    } else {
                        icon.setImageResource(R.mipmap.marker_select_green)
                    }
                } else {
                    icon.setImageResource(R.mipmap.marker_sellrider_green)
                }

            } else if (distance in 1000.0..3000.0) {
                mTxtvTitle.setBackgroundResource(R.drawable.marker_bg_yellow)
                if (riderType != 2) {
                    if (orderStatus == 2) {
                        icon.setImageResource(R.mipmap.marker_sell_yellow)
                    } else {
                        icon.setImageResource(R.mipmap.marker_select_yellow)
                    }
                } else {
                    icon.setImageResource(R.mipmap.marker_sellrider_yellow)
                }
            } else if (distance > 3000) {
                mTxtvTitle.setBackgroundResource(R.drawable.marker_bg_red)
                if (riderType != 2) {
                    if (orderStatus == 2) {
                        icon.setImageResource(R.mipmap.marker_sell_red)
                    } else {
                        icon.setImageResource(R.mipmap.marker_select_red)
                    }
                } else {
                    icon.setImageResource(R.mipmap.marker_sellrider_red)
                }
            }
        }
        return rootView
    }

    /**
     * With a null argument the selected orderInfo is used, so it must be set. The icon is always
     * the user icon, and only the label background follows the same distance bands as
     * getMarkerView.
     */
    private fun getUserMarkerView(order: OrderDetailResp?): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_marker_user, null)
        val mTxtvTitle = rootView.findViewById<TextView>(R.id.layout_marker_text)
        val icon = rootView.findViewById<ImageView>(R.id.layout_marker_icon)
        val distance: Double
        if (order == null) {
            mTxtvTitle.text = orderInfo!!.getPlateNumber()
            distance = orderInfo!!.getDistance()!!.toDouble()
        } else {
            mTxtvTitle.text = order.getPlateNumber()
            distance = order.getDistance()!!.toDouble()
        }
        icon.setImageResource(R.mipmap.marker_sell_user)
        if (distance < 1000) {
            mTxtvTitle.setBackgroundResource(R.drawable.marker_bg_greend)
        } else if (distance in 1000.0..3000.0) {
            mTxtvTitle.setBackgroundResource(R.drawable.marker_bg_yellow)
        } else if (distance > 3000) {
            mTxtvTitle.setBackgroundResource(R.drawable.marker_bg_red)
        }
        return rootView
    }

    private fun drawMapMarker(results: List<OrderDetailResp>): ArrayList<OverlayOptions> {
        this.options.clear()
        for (item in results) {
            var currentLat = 0.0
            var currentLng = 0.0
            val myMark: MarkerOptions
            val view: View
            // Placement: from state 4 upward the marker goes to the customer coordinates. Type 2
            // uses the order view there, and others the user view. Below state 4 the order view is
            // used, at the shop for non-type-2 riders and at the customer for type 2.
            if (item.getOrderstate()!!.toInt() >= 4) {
                if (riderType == 2) {
                    view = getMarkerView(item)
                    currentLat = item.getOrdlat()!!.toDouble()
                    currentLng = item.getOrdlng()!!.toDouble()
                } else {
                    view = getUserMarkerView(item)
                    currentLat = item.getOrdlat()!!.toDouble()
                    currentLng = item.getOrdlng()!!.toDouble()
                }
            } else {
                view = getMarkerView(item)
                if (riderType != 2) {
                    currentLat = item.getSelllat()!!.toDouble()
                    currentLng = item.getSelllng()!!.toDouble()
                } else {
                    currentLat = item.getOrdlat()!!.toDouble()
                    currentLng = item.getOrdlng()!!.toDouble()
                }
            }
            // Boss orders are drawn at 1.5 scale.
            if (item.isBossOrder() == "1") {
                myMark = BaiduMapUtils.setMarkerView(LatLng(currentLat, currentLng), view, 1.5f)
            } else {
                myMark = BaiduMapUtils.setMarkerView(LatLng(currentLat, currentLng), view)
            }

            // If the selected order is re-created at the same coordinates while still below state
            // 4, its new marker starts hidden, matching the hidden start point of a drawn route.
            if (currentClickMarker != null) {
                val resp = currentClickMarker!!.extraInfo
                    .getParcelable<OrderDetailResp>(KEY_ORDER)
                if (resp != null && resp.orderID == item.orderID && Integer.valueOf(resp.orderstate) < 4) {
                        val clickedLat = currentClickMarker!!.position.latitude
                        val clickedLng = currentClickMarker!!.position.longitude
                        val lat = currentLat
                        val lng = currentLng
                        if (clickedLat == lat && clickedLng == lng) {
                        myMark.visible(false)
                    } else {
                        myMark.visible(true)
                    }
                }
            }

            // The order is attached to the marker so clicks and list selection can recover it and
            // compare IDs.
            val bundle = Bundle()
            bundle.putParcelable(KEY_ORDER, item)
            myMark.extraInfo(bundle)
            this.options.add(myMark)
            item.getDistance()
        }
        return this.options
    }

    override fun changeOrderStateSuccess(isFinish: String) {
        //刷新当前页面
        if (!TextUtils.isEmpty(isFinish) && isFinish == "1") { //商家改地址
            ToastUtil.showToast("该订单地址已修改，请及时处理。")
        } else {
            LocationService.getInstance().currentLocation;
            if (riderType != 2) {
                mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 1);
            } else {
                mPresenter.fetchOrderBySell(true);
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    /**
     * Reloads with the same type dispatch as the refresh listener, using the coordinates last
     * stored by homeCallback.
     */
    fun initData() {
        if (riderType != 2) {
            mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 1);
        } else {
            mPresenter.fetchOrderBySell(true);
        }
    }

    override fun findRiderChangeOrder(orderId: String?) { //查看订单变化
        // Passes the order ID to the presenter's change lookup; its reply arrives in
        // findOrderChangeCallBack.
        mPresenter.findRiderChangeOrder(orderId);
    }

    override fun findOrderChangeCallBack(bean: List<ChangeOrderResp>) { //订单商家变更
        // Redraws every row.
        homeAdapter.notifyDataSetChanged();
    }


    override fun orderSelect(item: OrderDetailResp?) {
        // A null item leaves orderInfo null, so makeRoutePlan returns at once and only the rows
        // are redrawn.
        orderInfo = item
        //选择item
        if (shopMarkerList != null) {
            for (marker in shopMarkerList!!) {
                val markerLat = marker.position.latitude.toString()
                val markerLng = marker.position.longitude.toString()
                val resp = marker.extraInfo.getParcelable<OrderDetailResp>(KEY_ORDER)
                item?.let {
                    if (markerLat.contains(it.selllat.toString()) && markerLng.contains(it.selllng.toString())) {
                    }
                    if (it.getSelllat()!!
                            .contains(markerLat) && it.getSelllng()!!.contains(markerLng)
                    ) {
                    }

                    if (markerLat.contains(it.ordlat.toString()) && markerLng.contains(it.ordlng.toString())) {

                    }
                    if (it.getOrdlat()!!.contains(markerLat) && it.getOrdlng()!!.contains(markerLng)
                    ) {

                    }
                    // Both branches select the marker whose stored order has the same ID. A marker
                    // without the KEY_ORDER bundle throws at resp!!.
                    if (Integer.valueOf(it.getOrderstate()) >= 4) {
                        if (resp!!.orderID == it.orderID) {
                            markStatusChange(marker)
                        }
                    } else {
                        if (resp!!.orderID == it.orderID) {
                            markStatusChange(marker)
                        }
                    }
                }
            }
        }
        // Once the selection is updated, the route is drawn and the list refreshed, just as a
        // marker tap does.
        makeRoutePlan()
        orderStatusChange()
        homeAdapter.notifyDataSetChanged()
    }

    override fun sendPhone(sendPhone: String, isPrivacyPhone: Int, orderFinishedExpireTime: Int, userVirtualPhone: String) { //联系用户
        // Passes every argument through to toLianXiUser unchanged.
        toLianXiUser(sendPhone, isPrivacyPhone, orderFinishedExpireTime, userVirtualPhone);
    }

    override fun sellInfoPhone(sellInfoPhone: String, isPrivacyPhone: Int, orderFinishedExpireTime: Int) { //联系商家
        // Passes every argument through to toLianXiShangJia unchanged.
        toLianXiShangJia(sellInfoPhone, isPrivacyPhone, orderFinishedExpireTime);
    }

    private fun toLianXiUser(sendPhone: String, isPrivacyPhone: Int, orderFinishedExpireTime: Int, userVirtualPhone: String) {
        // Privacy mode 2 dials the real number. Mode 3 shows the invalid-phone dialog with the
        // expiry time. Any other mode offers the virtual number in CallUserDialog.
        when (isPrivacyPhone) {
            2 -> {
                val uri: Uri = Uri.parse("tel:$sendPhone");
                startActivity(Intent(Intent.ACTION_DIAL, uri));
            }
            3 -> {
                val invalidPhoneDialog: InvalidPhoneDialog = InvalidPhoneDialog(context!!, orderFinishedExpireTime);
                invalidPhoneDialog.setCanceledOnTouchOutside(false);
                invalidPhoneDialog.show();
            }
            else -> {
                val callUserDialog: CallUserDialog = CallUserDialog(context!!, userVirtualPhone);
                callUserDialog.setCanceledOnTouchOutside(false);
                callUserDialog.setOnClickListener { userPhone ->
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) { //如果大于23
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$userPhone")));
                    } else {
                        val intent: Intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$userPhone"));
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ToastUtil.showToast("请开启拨打电话的权限");
                            return@setOnClickListener
                        }
                        startActivity(intent);
                    }
                };
                callUserDialog.show();
            }
        }
    }

    private fun toLianXiShangJia(sellInfoPhone: String, isPrivacyPhone: Int, orderFinishedExpireTime: Int) {
        // Only mode 3 blocks the call with the invalid-phone dialog; every other mode opens the
        // dialler with the merchant number.
        if (isPrivacyPhone == 3) {
            val invalidPhoneDialog: InvalidPhoneDialog? = InvalidPhoneDialog(context!!, orderFinishedExpireTime);
            invalidPhoneDialog?.setCanceledOnTouchOutside(false);
            invalidPhoneDialog?.show();
        } else {

            val uri: Uri = Uri.parse("tel:$sellInfoPhone");
            startActivity(Intent(Intent.ACTION_DIAL, uri));
        }
    }

    /**
     * 用户取消订单
     *
     * @param orderId
     */
    override fun confirmDismiss(orderId: OrderDetailResp?) {
        // A null order sends a null ID to the presenter.
        mPresenter.riderConfirm(orderId?.getOrderID())
    }

    /**
     * Each of these events calls autoRefresh, which runs the refresh listener and so the full
     * type-dependent fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshOrder(event: OrderRefreshEvent) {
        home_swipeRefreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshActivityOrder(event: ActivityOrderRefreshEvent) {
        home_swipeRefreshLayout.autoRefresh()
    }

    /**
     * 超时上报
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReportingEvent(event: ReportingEvent) {
        home_swipeRefreshLayout.autoRefresh()
    }

    /**
     * Any non-empty string event re-applies the workerStatus rule to the empty view; the string's
     * content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun emptyTextRefresh(event: String) {
        if (!TextUtils.isEmpty(event)) {
            val emptyView = homeAdapter.emptyView
            if (emptyView != null) { //为空的时候修改文字
                val emptyTextview = emptyView.findViewById<TextView>(R.id.empty_text)
                if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus.equals("0")) {
                    emptyTextview.text = "暂无订单"
                } else {
                    emptyTextview.text = "下班状态无法查看订单"
                }
            }
        }
    }

    /**
     * 订单状态改变，进行刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventData(refreshOrderProgressEvent: RefreshOrderProgressEvent) {
        home_swipeRefreshLayout.autoRefresh()
    }

    /**
     * 强制更新
     *
     * @param url
     */
    override fun needForceUpdate(url: String?) {
        // The URL is force-unwrapped, and mode "1" makes the dialog impossible to dismiss.
        showDialog(url!!, "1")
    }

    override fun needUpdate(url: String?) {
        // Mode "0" allows the rider to postpone the update.
        showDialog(url!!, "0")
    }

    /**
     * 不需要更新
     */
    override fun dontNeedUpdate() {
    }

    /**
     * 显示更新弹窗
     * isUpdate 为 "1" 时强制更新，为 "0" 时允许稍后更新
     */
    private fun showDialog(url: String, isUpdate: String) {
        // The upgrade button opens the URL with ACTION_VIEW without dismissing the dialog, so a
        // forced dialog is still there when the rider returns.
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.UpVersionDialog)
        val dialogView = layoutInflater.inflate(R.layout.up_version_dialog, null)
        builder.setView(dialogView)
        val tvUpgrate: TextView = dialogView.findViewById(R.id.tv_update_immediately)
        tvUpgrate.setOnClickListener {
            val uri: Uri? = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        val tvLater = dialogView.findViewById<TextView>(R.id.tv_update_later)
        tvLater.setOnClickListener(View.OnClickListener { dismissUpVersionDialog() })
        // Any dialog already showing is dismissed first, so repeated update checks don't stack
        // dialogs.
        if (dialog != null) {
            dialog!!.dismiss()
        }
        dialog = builder.create()
        if (dialog != null) {
            // Forced mode hides the later button and blocks back and outside taps. Mode "0" allows
            // all three. Any other value leaves the builder defaults.
            if ("1" == isUpdate) {
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.setCancelable(false)
                tvLater.setVisibility(View.GONE)
            } else if ("0" == isUpdate) {
                dialog!!.setCanceledOnTouchOutside(true)
                dialog!!.setCancelable(true)
                tvLater.setVisibility(View.VISIBLE)
            }
            dialog!!.show()
        }
    }

    /**
     * Dismisses the current update dialog; the field keeps pointing at it.
     */
    fun dismissUpVersionDialog() {
        if (dialog != null && dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Stops the adapter's timeout timers and releases both route searches. They are reset to
        // null so a later request would create fresh ones.
        homeAdapter.cancelChangingTimers()
        planRoute?.destroy()
        planRoute = null
        planRoute_Rider?.destroy()
        planRoute_Rider = null
        super.onDestroy()
    }

    /**
     * 根据路程 获取 背景色
     */
    private fun getDistanceColor(distence: Double): Int {
        //当前距离
        if (distence < 1000) {
            // Returns a colour resource ID, not a colour value, using the same bands as the marker
            // labels: below 1000, 1000 to 3000 inclusive, above 3000. The final 0 is reached only
            // when no band matches, as with NaN.
            return R.color.color_green_a0
        } else if (distence >= 1000 && distence <= 3000) {
            return R.color.color_ffffbf2e
        } else if (distence > 3000) {
            return R.color.text_discount_price
        }
        return 0
    }

}
