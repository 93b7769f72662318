/*
 * Shows the rider's mall delivery orders both as a list and as markers on a map that lives in
 * HomeAllFragment's static fields. The first location fix in homeCallback centres the map and asks
 * the presenter for orders. fetchOrderesSuccess replaces the shared data list, rebuilds the shop
 * markers, fits the map to them and rebinds the selected marker. Choosing an order, by marker tap
 * or list row, sets orderInfo and currentClickMarker, then starts asynchronous biking route
 * searches whose two listeners draw the route overlays; StateToInit undoes that drawing. The
 * fragment also shows the version-update dialog and updates the list's empty text from EventBus
 * events.
 */
package com.talvirio.liferider.mine.fragment

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.Marker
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xiaomi.mipush.sdk.MiPushClient
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.commdialog.OperateDialog
import com.talvirio.liferider.location.LocationService
import com.talvirio.liferider.location.LocationUtil
import com.talvirio.liferider.mine.adapter.HomeAdapter_Mall
import com.talvirio.liferider.mine.callback.MyOnGetRoutePlanResultListener
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.MallOrderListResp
import com.talvirio.liferider.mine.event.MallOrderRefreshEvent
import com.talvirio.liferider.mine.map.mall.BikingRouteOverlayTwo_Mall
import com.talvirio.liferider.mine.map.mall.BikingRouteOverlay_Mall
import com.talvirio.liferider.mine.presenter.HomePresenter_Mall
import com.talvirio.liferider.mine.view.IHome_Mall
import com.talvirio.liferider.mine.widget.CusRefreshHeader
import com.talvirio.liferider.utils.BaiduMapUtils

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view and as the adapter's callback target, because initView passes this
 * to setOrderCancelListener. Selection state lives in orderInfo and currentClickMarker, and most
 * map methods assume both are set.
 */
class HomeFragment_Mall: BaseFragment<IHome_Mall,HomePresenter_Mall>(),IHome_Mall,OnRefreshListener,HomeAdapter_Mall.ItemTouchListener {

    /**
     * Marker of the selected order, shown at 1.2 scale. Null means nothing has been picked yet.
     * StateToInit resets its look but keeps the reference, and initCurrentMarker swaps it for the
     * equivalent new marker after each reload.
     */
    private var currentClickMarker:Marker?=null
    var dialog: AlertDialog?=null
    /**
     * Order behind the current selection. It is read by the route drawers and by
     * getUserMarkerView(null), so those need it to be non-null.
     */
    private var orderInfo:MallOrderListResp?=null
    /**
     * Both overlays are created on the first successful route result, reused afterwards, and taken
     * off the map by StateToInit.
     */
    private var overlay: BikingRouteOverlay_Mall?=null
    private var overlay_Rider: BikingRouteOverlayTwo_Mall?=null
    /**
     * Route searchers are created lazily and released in onDestroy. Nulling them there lets a
     * later call build fresh ones.
     */
    private var planRoute: RoutePlanSearch?=null
    private var planRoute_Rider:RoutePlanSearch?=null
    //所有商户的marker信息
    private var shopMarkerList:List<Marker>?=null
    /**
     * Reused search options. from/to are overwritten before every search.
     */
    private var startToEnd: BikingRoutePlanOption?=null
    private var startToEnd_Rider:BikingRoutePlanOption?=null
    /**
     * Marker at the order's ordlat/ordlng. It is created once, moved on later selections, and
     * hidden by StateToInit.
     */
    private var userMarker:Marker?=null
    /**
     * Bundle key under which drawMapMarker stores each marker's order. The click handler,
     * initCurrentMarker and orderSelect read the order back with the same key.
     */
    var KEY_ORDER="order"
    /**
     * Backing list shared with homeAdapter. fetchOrderesSuccess clears and refills this same
     * instance before calling setNewData.
     */
    var data=ArrayList<MallOrderListResp>()
    var homeAdapter=HomeAdapter_Mall(data)

    //骑手类型，初始化时取自缓存
    var riderType=1

    /**
     * Scratch list reused by drawMapMarker. Each call clears it, so the list it returns is always
     * this same object.
     */
    var options=ArrayList<OverlayOptions>()

    private var isRefresh=true
    //是否用动画的方式更新地图
    private var needAnimate=true

    //事件监听
    var markClickListener: BaiduMap.OnMarkerClickListener = BaiduMap.OnMarkerClickListener {
        // Only markers that carry an order in extraInfo react to a tap. markStatusChange runs
        // before makeRoutePlan because the route searches start from currentClickMarker's
        // position.
        if (it.extraInfo!=null){
            val parcelable = it.extraInfo.getParcelable<MallOrderListResp>(KEY_ORDER)
            if (parcelable!=null){
                orderInfo = parcelable
                markStatusChange(it)
                makeRoutePlan()
                orderStatusChange()
            }
        }
        false
    }

    //地图单点击事件，当在地图上点击其他
    val baiduMapListener: BaiduMap.OnMapClickListener = object : BaiduMap.OnMapClickListener {
        override fun onMapClick(latLng: LatLng) {
            // A map tap clears the selection only when one exists. The empty id makes the adapter
            // drop its row highlight.
            if (currentClickMarker!=null){
                StateToInit()
                homeAdapter.currentSelectOrder=""
                homeAdapter.notifyDataSetChanged()
            }
        }

        override fun onMapPoiClick(mapPoi: MapPoi) {
        }

    }

    var riderToSell=200

    //用户到商家的路线规划结果
    var listener: MyOnGetRoutePlanResultListener = object : MyOnGetRoutePlanResultListener() {
        // Route from the selected marker to the user marker. On error it shows a toast only. On
        // success it hides both markers, because the overlay draws its own end markers with their
        // icons. The !! calls require both markers to still exist when the asynchronous result
        // arrives.
        override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {
            if (bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT).show()
            } else if (bikingRouteResult.routeLines.size > 0) {
                userMarker!!.isVisible=false
                currentClickMarker!!.isVisible=false
                if (overlay == null) {
                    overlay = BikingRouteOverlay_Mall(HomeAllFragment.baiduMap)
                }
                overlay!!.setStartMarker(currentClickMarker!!.icon)
                overlay!!.setEndMaker(userMarker!!.icon)
                val bikingRouteLine = bikingRouteResult.routeLines[0]
                // The colour comes from the straight-line distance between the route's two ends,
                // not from the route's length. For example, 800 m gives color_green_a0 and 2500 m
                // gives color_ffffbf2e.
                val distance= DistanceUtil.getDistance(bikingRouteLine.starting.location,bikingRouteLine.terminal.location)
                Log.e("当前距离","$distance 米")
                overlay!!.setLineColor(getDistanceColor(distance))
                overlay!!.setData(bikingRouteResult.routeLines[0])
                overlay!!.addToMap()
            }
        }
    }

    //骑手到商家的路线规划结果
    var listener_Rider: MyOnGetRoutePlanResultListener = object : MyOnGetRoutePlanResultListener() {
        // Route from the rider marker to the selected marker. The rider marker is hidden while the
        // route is shown; initMyMark checks that hidden state to redraw the route as the rider
        // moves, and StateToInit shows the marker again.
        override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {
            if (bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT).show()
            } else if (bikingRouteResult.routeLines.size > 0) {
                HomeAllFragment.riderMarker!!.isVisible=false
                currentClickMarker!!.isVisible=false
                if (overlay_Rider == null) {
                    overlay_Rider = BikingRouteOverlayTwo_Mall(HomeAllFragment.baiduMap)
                }
                overlay_Rider!!.setStartMarker(HomeAllFragment.riderMarker!!.icon)
                overlay_Rider!!.setEndMaker(currentClickMarker!!.icon)
                val bikingRouteLine = bikingRouteResult.routeLines[0]
                Log.e("当前距离", "${DistanceUtil.getDistance(bikingRouteLine.starting.location, bikingRouteLine.terminal.location)} 米")
                // This route always uses one fixed colour, whatever its distance.
                overlay_Rider!!.setLineColor(R.color.color_blue_e6)
                overlay_Rider!!.setData(bikingRouteResult.routeLines[0])
                overlay_Rider!!.addToMap()
            }
        }
    }

    override fun createPresenter(): HomePresenter_Mall {
            return  HomePresenter_Mall()
    }

    /**
     * riderType is read from the cache (default -1) before the views are built. The adapter and
     * every marker builder branch on it, and any value other than 2, including -1, takes the non-2
     * path.
     */
    override fun init(view: View?, savedInstanceState: Bundle?) {
        riderType = SPUtil.getInstance().getCache("rider_type", -1)
        homeAdapter.currentRiderType=riderType
        homeAdapter.orderType=0
        initView()
        initListener()
    }

    private fun initListener() {
        // Pull-to-refresh first updates the empty text from workerStatus, where only "0" gives the
        // order wording. It then fetches only when the location service has a fix; otherwise it
        // ends the spinner at once so it doesn't hang.
        home_swipeRefreshLayout.setOnRefreshListener {
            val currentLocation = LocationService.getInstance().currentLocation
            val emptyText = homeAdapter.emptyView.findViewById<TextView>(R.id.empty_text)
            if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus.equals("0")) {
                emptyText.text = "暂无订单"
            } else {
                emptyText.text = "下班状态无法查看订单"
            }
            if (currentLocation != null) {
                UserInfoUtils.getRiderType()
                // The request uses the coordinates stored in RiderApplication by homeCallback, not
                // currentLocation's own values.
                mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 2)
            } else {
                home_swipeRefreshLayout.finishRefresh()
            }
        }
    }

    /**
     * Attaches this fragment's handlers to the shared map, so taps reach it only after this call.
     * baiduMap must already exist.
     */
    fun initMarkAndMapClick() {
        HomeAllFragment.baiduMap!!.setOnMarkerClickListener(markClickListener)
        HomeAllFragment.baiduMap!!.setOnMapClickListener(baiduMapListener)
    }

    /**
     * Detaches only the marker listener; the map-click listener stays attached.
     */
    fun removeMarkAndMapClick() {
        HomeAllFragment.baiduMap!!.removeMarkerClickListener(markClickListener)
    }

    @Deprecated("地方错了")
    private fun showOperateDialog() {
        OperateDialog(context).show()
    }

    //选中订单后刷新列表的选中状态
    private fun orderStatusChange() {
        // Needs orderInfo and its orderId to be non-null. The adapter highlights the row whose id
        // matches.
        homeAdapter.currentSelectOrder = orderInfo!!.orderId!!
        homeAdapter.notifyDataSetChanged()
    }

    //恢复地图到未选中状态
    fun StateToInit() {
        // Returns the map to the unselected look: normal scale, the selected marker shown, the
        // user marker hidden, the rider marker shown and both route overlays removed.
        // currentClickMarker itself is kept.
        val clickMarker = currentClickMarker
        if (clickMarker != null) {
            clickMarker.setScaleY(1.0f)
            clickMarker.setScaleX(1.0f)
            clickMarker.isVisible = true
        }
        userMarker?.isVisible = false
        HomeAllFragment.riderMarker?.isVisible = true
        overlay?.removeFromMap()
        overlay_Rider?.removeFromMap()
    }

    private fun initView() {
        val header = CusRefreshHeader(getContext())
        // Sets the timing of the custom refresh header's animation.
        header.setAnimDelayTime(500)
        header.setDelayTime(0)
        home_swipeRefreshLayout.setRefreshHeader(header)
        home_swipeRefreshLayout.run {
            OnRefreshListener { }
        }
        home_recylcerview.apply {
            adapter = homeAdapter
            layoutManager = LinearLayoutManager(this.context)
        }
        // Routes the adapter's item actions (accept, arrive, finish, select) to this fragment's
        // overrides.
        homeAdapter.setOrderCancelListener(this)
        homeAdapter.bindToRecyclerView(home_recylcerview)
        // The empty view gets the same workerStatus-based text as the pull-to-refresh handler and
        // emptyTextRefresh.
        val emptyView = View.inflate(context, R.layout.empty_textview, null)
        val emptyText = emptyView.findViewById<TextView>(R.id.empty_text)
        if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus.equals("0")) {
            emptyText.text = "暂无订单"
        } else {
            emptyText.text = "下班状态无法查看订单"
        }
        homeAdapter.setEmptyView(emptyView)
        Log.e("小米id", "" + MiPushClient.getRegId(context))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Releases both route searchers before the base class tears down.
        planRoute?.destroy()
        planRoute = null
        planRoute_Rider?.destroy()
        planRoute_Rider = null
        super.onDestroy()
    }

    override fun commentConfigCallBack() {
        // Applies the intervals stored on RiderApplication to the app's mClient, if there is one,
        // converting both to Int.
        val mClient = (context.applicationContext as RiderApplication).mClient
        mClient?.setInterval(RiderApplication.locationInterval.toInt(), RiderApplication.locationUploadInterval.toInt())
    }

    override fun findOrderErrorCallBack() {
        // On a fetch error, stops the refresh spinner so the list can be pulled again.
        if (home_swipeRefreshLayout.isRefreshing) {
            home_swipeRefreshLayout.finishRefresh()
        }
    }

    override fun acceptOrder(orderId: String?) {
        // Hands the order id to the presenter; changeOrderStateSuccess reloads the list when the
        // presenter reports success.
        mPresenter.finishReceiveOrder(orderId)
    }

    override fun arriveShop(order: MallOrderListResp?) {
        if (order != null) {
            val currentLocation = LocationService.getInstance().currentLocation
            // selllat, ordlng and distance must be non-null numeric strings, or the method throws
            // before it reports arrival.
            val shopLatLng = LatLng(order.selllat!!.toDouble(), order.ordlng!!.toDouble())
            currentLocation?.let { DistanceUtil.getDistance(LatLng(it.latitude, it.longitude), shopLatLng) }
            order.distance!!.toDouble()
            // The presenter call is what reports arrival for this order id.
            mPresenter.riderArriveShop(order.orderId)
        }
    }

    override fun finishOrder(orderID: String?) {
        // Hands the order id to the presenter, as acceptOrder does.
        mPresenter.riderFinishSend(orderID)
    }

    //添加或移动骑手自己的marker
    private fun initMyMark(location: BDLocation) {
        // The rider marker is shared through HomeAllFragment: the first fix creates it and later
        // fixes move it. If baiduMap is null, the cast to Marker throws.
        if (HomeAllFragment.riderMarker == null) {
            val markerOptions = BaiduMapUtils.setMarker(LatLng(location.latitude, location.longitude), R.mipmap.marker_rider)
            HomeAllFragment.riderMarker = HomeAllFragment.baiduMap?.addOverlay(markerOptions) as Marker
        } else {
            HomeAllFragment.riderMarker!!.position = LatLng(location.latitude, location.longitude)
        }
        // A hidden rider marker means the rider route is on screen, so the route is searched again
        // from the new position to keep the line following the rider.
        if (!HomeAllFragment.riderMarker!!.isVisible) {
            drawLine_RiderToShop()
        }
    }

    //只规划单个的路线
    private fun makeRoutePlan() {
        // Trace with orderState 2 and riderType 1: first rider to shop (if both markers exist),
        // then shop to user. With riderType 2 the rider route is searched again instead of shop to
        // user. From state 4 upward, only the rider route is searched. orderState must parse as an
        // Int.
        val order = orderInfo
        if (order != null) {
            val orderState = order.orderState.toInt()
            if (currentClickMarker != null && HomeAllFragment.riderMarker != null && orderState < 4) {
                drawLine_RiderToShop()
            }
            if (orderState < 4) {
                if (riderType != 2) {
                    drawPath_UserToShop()
                } else {
                    drawLine_RiderToShop()
                }
            } else {
                drawLine_RiderToShop()
            }
        }
    }

    /**
     * Places or moves the user marker at ordlat/ordlng, then searches from the rider marker to it.
     * The result goes to listener, which draws with the selected marker's icon as the start.
     * Unlike drawPath_UserToShop, it keeps the old icon when it reuses the marker.
     */
    private fun drawPath_RiderToShop() {
        val order = orderInfo
        if (order != null) {
            if (userMarker == null) {
                val userMarkerView = getUserMarkerView(null)
                val markerOptions = BaiduMapUtils.setMarkerView(LatLng(order.ordlat!!.toDouble(), order.ordlng!!.toDouble()), userMarkerView)
                userMarker = HomeAllFragment.baiduMap!!.addOverlay(markerOptions) as Marker
            } else {
                userMarker!!.position = LatLng(order.ordlat!!.toDouble(), order.ordlng!!.toDouble())
            }
            val startNode = PlanNode.withLocation(HomeAllFragment.riderMarker!!.position)
            val endNode = PlanNode.withLocation(userMarker!!.position)
            if (planRoute == null) {
                planRoute = RoutePlanSearch.newInstance()
            }
            planRoute!!.setOnGetRoutePlanResultListener(listener)
            if (startToEnd == null) {
                startToEnd = BikingRoutePlanOption()
            }
            startToEnd!!.from(startNode).to(endNode)
            Log.e("路径规划", "${planRoute!!.bikingSearch(startToEnd)}--")
        }
    }

    private fun drawPath_UserToShop() {
        val order = orderInfo
        if (order != null) {
            // The user marker sits at the order's ordlat/ordlng. It is created once. Later calls
            // move it and refresh its view with the distance color of the current order.
            if (userMarker == null) {
                val userMarkerView = getUserMarkerView(null)
                val markerOptions = BaiduMapUtils.setMarkerView(LatLng(order.ordlat!!.toDouble(), order.ordlng!!.toDouble()), userMarkerView)
                userMarker = HomeAllFragment.baiduMap!!.addOverlay(markerOptions) as Marker
            } else {
                userMarker!!.position = LatLng(order.ordlat!!.toDouble(), order.ordlng!!.toDouble())
                userMarker!!.icon = BitmapDescriptorFactory.fromView(getUserMarkerView(null))
            }
            // The search runs from the selected marker to the user marker and shares planRoute and
            // startToEnd with drawPath_RiderToShop. Its result arrives later in listener.
            val startNode = PlanNode.withLocation(currentClickMarker!!.position)
            val endNode = PlanNode.withLocation(userMarker!!.position)
            if (planRoute == null) {
                planRoute = RoutePlanSearch.newInstance()
            }
            planRoute!!.setOnGetRoutePlanResultListener(listener)
            if (startToEnd == null) {
                startToEnd = BikingRoutePlanOption()
            }
            startToEnd!!.from(startNode).to(endNode)
            Log.e("路径规划", "${planRoute!!.bikingSearch(startToEnd)}--")
        }
    }

    //放大选中的marker并把地图移到该处
    private fun markStatusChange(marker: Marker) {
        // Markers are compared by id. For a new marker, StateToInit first clears the old routes
        // and shows the old marker. Tapping the same marker again changes nothing except
        // re-centring.
        if (currentClickMarker == null) {
            currentClickMarker = marker
            marker.setScaleY(1.2f)
            marker.setScaleX(1.2f)
        } else if (currentClickMarker?.id != marker.id) {
            StateToInit()
            currentClickMarker?.setScaleY(1.0f)
            currentClickMarker?.setScaleX(1.0f)
            marker.setScaleY(1.2f)
            marker.setScaleX(1.2f)
            currentClickMarker = marker
        }
        // Every call, even a repeat tap, animates the map to the marker.
        LocationUtil.animateStatus(marker.position, HomeAllFragment.baiduMap!!)
    }

    private fun drawLine_RiderToShop() {
        // Needs riderMarker and currentClickMarker to be non-null. The search result is delivered
        // asynchronously to listener_Rider.
        val startNode = PlanNode.withLocation(HomeAllFragment.riderMarker!!.position)
        val endNode = PlanNode.withLocation(currentClickMarker!!.position)
        if (planRoute_Rider == null) {
            planRoute_Rider = RoutePlanSearch.newInstance()
        }
        planRoute_Rider!!.setOnGetRoutePlanResultListener(listener_Rider)
        if (startToEnd_Rider == null) {
            startToEnd_Rider = BikingRoutePlanOption()
        }
        startToEnd_Rider!!.from(startNode).to(endNode)
        Log.e("路径规划", "${planRoute_Rider!!.bikingSearch(startToEnd_Rider)}--")
    }

    //定位回调，保存当前位置并更新骑手marker
    fun homeCallback(location: BDLocation?) {
        // location must be non-null, because the !! calls below throw otherwise. Every fix updates
        // the stored address, coordinates and city. needAnimate makes only the first fix zoom the
        // map to 15 and load orders; later fixes only move the rider marker.
        location?.let {
            RiderApplication.currentAddress = it.address.address
            RiderApplication.nowlat = it.latitude
            RiderApplication.nowlog = it.longitude
            RiderApplication.nowcity = it.address.city
        }
        if (needAnimate) {
            LocationUtil.animateStatus(location!!, HomeAllFragment.baiduMap!!, 15f)
            mPresenter.fetchOrderList(location.latitude, location.longitude, 2)
            needAnimate = false
        }
        initMyMark(location!!)
    }

    override fun fetchOrderesSuccess(results: List<MallOrderListResp>) {
        // Old markers are removed before new ones are added, so the map holds only this result's
        // orders. The map is then fitted to the new markers' bounds. Because the old marker
        // objects are gone, the selection is rebound by position.
        if (!results.isEmpty()) {
            clearAllShopMarker()
            data.clear()
            data.addAll(results)
            val markerOptions = drawMapMarker(results)
            // Casts the map's returned overlays to a marker list; this throws if baiduMap is null.
            shopMarkerList = HomeAllFragment.baiduMap?.addOverlays(markerOptions) as ArrayList<Marker>
            val update = BaiduMapUtils.setMarkerBounds(shopMarkerList as ArrayList<Marker>, HomeAllFragment.mapView!!)
            HomeAllFragment.baiduMap?.animateMapStatus(update)
            initCurrentMarker(shopMarkerList as ArrayList<Marker>)
        } else {
            // An empty result clears the map and the list. shopMarkerList still points at the
            // removed markers.
            clearAllShopMarker()
            data.clear()
        }
        // Every reload clears the list highlight and the route overlays, even when the selected
        // marker was rebound.
        homeAdapter.currentSelectOrder = ""
        homeAdapter.setNewData(data)
        StateToInit()
        if (home_swipeRefreshLayout.isRefreshing) {
            home_swipeRefreshLayout.finishRefresh()
        }
    }

    //刷新后找回与之前选中位置相同的商家marker
    private fun initCurrentMarker(shopMarkerList: ArrayList<Marker>) {
        // Matching uses exact double equality against each new marker's position. If several
        // markers match, the last one wins.
        for (marker in shopMarkerList) {
            // currentClickMarker is read again on each pass. After a swap, the new marker has the
            // same position, so later comparisons behave as before.
            val clickMarker = currentClickMarker
            if (clickMarker != null) {
                val latitude = clickMarker.position.latitude
                val longitude = clickMarker.position.longitude
                val order = marker.extraInfo.getParcelable<MallOrderListResp>(KEY_ORDER)
                val shopLatitude = marker.position.latitude
                val shopLongitude = marker.position.longitude
                if (latitude == shopLatitude && longitude == shopLongitude) {
                    currentClickMarker = marker
                }
            }
        }
    }

    fun initData() {
        // Reloads orders at the last stored coordinates.
        mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 2)
    }

    fun clearAllShopMarker() {
        // Removes the markers from the map but keeps the list reference.
        shopMarkerList?.let {
            for (marker in it) {
                marker.remove()
            }
        }
    }

    //按订单状态和与商家的距离生成商家marker
    private fun getMarkerView(order: MallOrderListResp): View {
        // The background follows distance_shop: below 1000 it is green, 1000 to 3000 inclusive is
        // yellow, above 3000 is red. For example, 3000.0 gives yellow and 3000.5 gives red. A NaN
        // distance matches no branch and keeps the layout's defaults.
        val markerView = LayoutInflater.from(context).inflate(R.layout.layout_marker_mall, null)
        val markerText = markerView.findViewById<TextView>(R.id.layout_marker_text)
        val markerIcon = markerView.findViewById<ImageView>(R.id.layout_marker_icon)
        val orderState = order.orderState.toInt()
        val distance = order.distance_shop.toDouble()
        if (distance < 1000) {
            markerText.setBackgroundResource(R.drawable.marker_bg_greend)
            // For riderType 2 the sellrider icon is used regardless of state. Otherwise orderState
            // 2 picks the sell icon and any other state picks the select icon.
            if (riderType != 2) {
                if (orderState != 2) {
                    markerIcon.setImageResource(R.mipmap.marker_select_green)
                } else {
                    markerIcon.setImageResource(R.mipmap.marker_sell_green)
                }
            } else {
                markerIcon.setImageResource(R.mipmap.marker_sellrider_green)
            }
        } else if (distance >= 1000.0 && distance <= 3000.0) {
            markerText.setBackgroundResource(R.drawable.marker_bg_yellow)
            if (riderType != 2) {
                if (orderState != 2) {
                    markerIcon.setImageResource(R.mipmap.marker_select_yellow)
                } else {
                    markerIcon.setImageResource(R.mipmap.marker_sell_yellow)
                }
            } else {
                markerIcon.setImageResource(R.mipmap.marker_sellrider_yellow)
            }
        } else if (distance > 3000) {
            markerText.setBackgroundResource(R.drawable.marker_bg_red)
            if (riderType != 2) {
                if (orderState != 2) {
                    markerIcon.setImageResource(R.mipmap.marker_select_red)
                } else {
                    markerIcon.setImageResource(R.mipmap.marker_sell_red)
                }
            } else {
                markerIcon.setImageResource(R.mipmap.marker_sellrider_red)
            }
        }
        return markerView
    }

    //用户marker，order为空时使用当前选中的订单
    private fun getUserMarkerView(order: MallOrderListResp?): View {
        // Uses the given order's distance, or orderInfo's when order is null, so orderInfo must be
        // set for null calls. It has the same thresholds as getMarkerView and a fixed icon.
        val markerView = LayoutInflater.from(context).inflate(R.layout.layout_marker_user_mall, null)
        val markerText = markerView.findViewById<TextView>(R.id.layout_marker_text)
        val markerIcon = markerView.findViewById<ImageView>(R.id.layout_marker_icon)
        val distance = if (order == null) {
            orderInfo!!.distance!!.toDouble()
        } else {
            order.distance.toDouble()
        }
        markerIcon.setImageResource(R.mipmap.marker_sell_user)
        if (distance < 1000) {
            markerText.setBackgroundResource(R.drawable.marker_bg_greend)
        } else if (distance >= 1000.0 && distance <= 3000.0) {
            markerText.setBackgroundResource(R.drawable.marker_bg_yellow)
        } else if (distance > 3000) {
            markerText.setBackgroundResource(R.drawable.marker_bg_red)
        }
        return markerView
    }

    //订单与商家匹配标记
    private fun drawMapMarker(results: List<MallOrderListResp>): ArrayList<OverlayOptions> {
        // Position and view depend on state and rider type. From state 4 upward the marker sits at
        // ordlat/ordlng and uses getMarkerView for riderType 2, otherwise the user view. Below 4
        // it uses getMarkerView, placed at the sell coordinates unless riderType is 2. Example:
        // riderType 1 with state 2 gives the shop position and the sell icon.
        options.clear()
        for (resp in results) {
            val markerView: View
            val latLng: LatLng
            if (resp.orderState!!.toInt() >= 4) {
                markerView = if (riderType == 2) getMarkerView(resp) else getUserMarkerView(resp)
                latLng = LatLng(resp.ordlat.toDouble(), resp.ordlng.toDouble())
            } else {
                markerView = getMarkerView(resp)
                latLng = if (riderType != 2) {
                    LatLng(resp.selllat.toDouble(), resp.selllng.toDouble())
                } else {
                    LatLng(resp.ordlat.toDouble(), resp.ordlng.toDouble())
                }
            }
            val markerOptions = BaiduMapUtils.setMarkerView(latLng, markerView)
            val clickMarker = currentClickMarker
            // When this order is the selected one and its state is below 4, the new marker starts
            // hidden if it lands exactly on the selected marker's position.
            if (clickMarker != null) {
                val clickedOrder = clickMarker.extraInfo.getParcelable<MallOrderListResp>(KEY_ORDER)
                if (clickedOrder != null && clickedOrder.orderId == resp.orderId
                        && Integer.valueOf(clickedOrder.orderState) < 4) {
                    //已选中的订单保持隐藏，由路线覆盖物显示
                    if (clickMarker.position.latitude == latLng.latitude && clickMarker.position.longitude == latLng.longitude) {
                        markerOptions.visible(false)
                    } else {
                        markerOptions.visible(true)
                    }
                }
            }
            // Attaches the order to the marker so a tap can recover it with KEY_ORDER.
            val bundle = Bundle()
            bundle.putParcelable(KEY_ORDER, resp)
            markerOptions.extraInfo(bundle)
            options.add(markerOptions)
            resp.distance
        }
        return options
    }

    override fun changeOrderStateSuccess() {
        // After any successful state change, reloads the list at the stored position.
        mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 2)
    }

    override fun findRiderChangeOrder(orderId: String?) {
        mPresenter.findRiderChangeOrder(orderId)
    }

    override fun findOrderChangeCallBack(bean: List<ChangeOrderResp>) {
        // Redraws the list rows after the change-order lookup returns.
        homeAdapter.notifyDataSetChanged()
    }

    override fun orderSelect(item: MallOrderListResp?) {
        // item must be non-null, because orderStatusChange dereferences orderInfo with !!. If no
        // marker's order id matches, currentClickMarker keeps its previous marker and the routes
        // use it.
        orderInfo = item
        shopMarkerList?.let {
            for (marker in it) {
                val latitude = marker.position.latitude.toString()
                val longitude = marker.position.longitude.toString()
                val order = marker.extraInfo.getParcelable<MallOrderListResp>(KEY_ORDER)
                if (item != null) {
                    if (latitude.contains(item.selllat) && longitude.contains(item.selllng)) {
                    }
                    if (item.selllat.contains(latitude) && item.selllng.contains(longitude)) {
                    }
                    if (latitude.contains(item.ordlat) && longitude.contains(item.ordlng)) {
                    }
                    if (item.ordlat.contains(latitude) && item.ordlng.contains(longitude)) {
                    }
                    // The match is by order id from the marker's extraInfo, and it selects and
                    // centres that marker.
                    if (order.orderId == item.orderId) {
                        markStatusChange(marker)
                    }
                }
            }
        }
        makeRoutePlan()
        orderStatusChange()
        homeAdapter.currentSelectOrder = item?.orderId!!
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * Any MallOrderRefreshEvent triggers autoRefresh, which runs the pull-to-refresh handler and
     * its fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshOrder(event: MallOrderRefreshEvent) {
        home_swipeRefreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun emptyTextRefresh(event: String) {
        // Any non-empty string event re-evaluates the empty text from workerStatus; the string's
        // content isn't read.
        if (!TextUtils.isEmpty(event)) {
            homeAdapter.emptyView?.let {
                val emptyText = it.findViewById<TextView>(R.id.empty_text)
                if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus.equals("0")) {
                    emptyText.text = "暂无订单"
                } else {
                    emptyText.text = "下班状态无法查看订单"
                }
            }
        }
    }

    override fun needForceUpdate(url: String?) {
        // url must be non-null; "1" marks the update as forced.
        showDialog(url!!, "1")
    }

    override fun needUpdate(url: String?) {
        showDialog(url!!, "0")
    }

    //版本更新弹窗，isUpdate为"1"时强制更新
    private fun showDialog(url: String, isUpdate: String) {
        // "1" makes the dialog non-cancellable and hides the later button. "0" allows cancelling
        // and shows it. Any other value matches neither branch and leaves the dialog's defaults.
        val builder = AlertDialog.Builder(context, R.style.UpVersionDialog)
        val view = layoutInflater.inflate(R.layout.up_version_dialog, null)
        builder.setView(view)
        // Opens the URL with ACTION_VIEW without dismissing the dialog, so a forced dialog stays
        // up.
        view.findViewById<TextView>(R.id.tv_update_immediately).setOnClickListener {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        val tvUpdataLater = view.findViewById<TextView>(R.id.tv_update_later)
        tvUpdataLater.setOnClickListener { dismissUpVersionDialog() }
        // Each call builds the dialog from the new view, dismissing any previous one.
        if (dialog == null) {
            dialog = builder.create()
        } else {
            dialog?.dismiss()
            dialog = builder.create()
        }
        dialog?.let {
            if ("1" == isUpdate) {
                it.setCanceledOnTouchOutside(false)
                it.setCancelable(false)
                tvUpdataLater.visibility = View.GONE
            } else if ("0" == isUpdate) {
                it.setCanceledOnTouchOutside(true)
                it.setCancelable(true)
                tvUpdataLater.visibility = View.VISIBLE
            }
            it.show()
        }
    }

    fun dismissUpVersionDialog() {
        // Dismisses the update dialog if one exists.
        dialog?.dismiss()
    }

    //按距离取路线颜色
    private fun getDistanceColor(distance: Double): Int {
        // Uses the same bands as the marker backgrounds: 999.9 gives color_green_a0, 1000 through
        // 3000 give color_ffffbf2e, and above 3000 gives text_discount_price. NaN fails every
        // comparison and returns 0.
        val d = 1000
        return if (distance < d) {
            R.color.color_green_a0
        } else if (distance >= d && distance <= 3000) {
            R.color.color_ffffbf2e
        } else if (distance > 3000) {
            R.color.text_discount_price
        } else {
            0
        }
    }

    /**
     * Nothing is shown when no update is needed.
     */
    override fun dontNeedUpdate() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Stays empty: refreshing is handled by the lambda set in initListener.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
    }

}
