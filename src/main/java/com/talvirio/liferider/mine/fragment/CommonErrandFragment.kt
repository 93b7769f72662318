/*
 * Shows a rider's errand orders both as a list and as markers on a shared map, and subclasses
 * choose which orders are fetched through getErrandOrderType. homeCallback stores each location
 * fix in RiderApplication and triggers the first fetch. fetchOrderesSuccess then refreshes the
 * list, rebuilds the markers and re-links the selected marker. Tapping a marker or a list address
 * selects a marker and starts asynchronous biking-route searches, whose listeners draw route
 * overlays in place of the endpoint markers. The code shares state through currentClickMarker,
 * orderInfo, shopMarkerList and the rider marker held on HomeAllFragment, and bindMap must run
 * before any method that dereferences baiduMap.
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
import com.baidu.mapapi.search.route.BikingRouteLine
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
import com.talvirio.liferider.commdialog.OrderStateChangeTipsDialog
import com.talvirio.liferider.commdialog.OverweightRewardNotPaidDialog
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener
import com.talvirio.liferider.dialog.BottomListDialogFragment
import com.talvirio.liferider.loadsir.PageHolderHelp
import com.talvirio.liferider.location.LocationService
import com.talvirio.liferider.location.LocationUtil
import com.talvirio.liferider.mine.activity.ErrandsOrderDetailActivity
import com.talvirio.liferider.mine.adapter.NewErrandAdapter
import com.talvirio.liferider.mine.callback.MyOnGetRoutePlanResultListener
import com.talvirio.liferider.mine.data.bean.PhoneNumBean
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp
import com.talvirio.liferider.mine.event.ActivityErrandsOrderRefreshEvent
import com.talvirio.liferider.mine.event.ErrandsOrderRefreshEvent
import com.talvirio.liferider.mine.map.errands.BikingRouteOverlayTwo_Errands
import com.talvirio.liferider.mine.map.errands.BikingRouteOverlay_Errands
import com.talvirio.liferider.mine.presenter.HomePresenter_Errands
import com.talvirio.liferider.mine.view.IHome_Errands
import com.talvirio.liferider.mine.widget.CusRefreshHeader
import com.talvirio.liferider.mine.widget.Player
import com.talvirio.liferider.utils.BaiduMapUtils
import com.talvirio.liferider.utils.MiscUtils
import com.talvirio.liferider.widgets.SimpleDividerDecoration

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Abstract base for errand order screens: it receives the presenter's callbacks as IHome_Errands
 * and the list row actions as NewErrandAdapter.OnActionClickListener, and leaves only the order
 * type to subclasses.
 */
abstract class CommonErrandFragment : BaseFragment<IHome_Errands, HomePresenter_Errands>(), IHome_Errands,OnRefreshListener, NewErrandAdapter.OnActionClickListener {
    /**
     * Bundle key under which each marker's order is stored as extraInfo; the click listener,
     * drawMapMarker, initCurrentMarker and onAddressClick read it back with this key.
     */
    private var KEY_ORDER: String? = "order"
    private val homeAdapter: NewErrandAdapter by lazy{  NewErrandAdapter()  }
    /**
     * Overwritten in init from the cache, with -1 when nothing is cached; only the value 2
     * switches marker icons, marker positions and route choice, and every other value takes the
     * other branches.
     */
    var riderType:Int = 1
    /**
     * Reused by drawMapMarker, which clears it at the start of each call and returns this same
     * list object.
     */
    var options = ArrayList<OverlayOptions>()
    /**
     * Route from the selected marker to the user marker; overlay_Rider holds the route from the
     * rider to the selected marker, and stateToInit removes both.
     */
    private var overlay: BikingRouteOverlay_Errands? = null
    private var overlay_Rider: BikingRouteOverlayTwo_Errands? = null
    /**
     * The route searches are created on first use and destroyed in onDestroy, and their plan
     * options are reused with new endpoints on each request.
     */
    private var planRoute: RoutePlanSearch? = null
    private var startToEnd: BikingRoutePlanOption? = null
    private var planRoute_Rider: RoutePlanSearch? = null
    private var startToEnd_Rider: BikingRoutePlanOption? = null
    /**
     * Marker currently selected on the map, drawn at scale 1.2; after each refetch
     * initCurrentMarker points it at the rebuilt marker with the same order id.
     */
    private var currentClickMarker: Marker? = null
    private var mHolderHelp: PageHolderHelp? = null
    /**
     * Single marker for the delivery destination, created once and then moved and re-iconed for
     * each route.
     */
    private var userMarker: Marker? = null
    private var baiduMap: BaiduMap? = null
    /**
     * Mutable copy of the list last passed to refreshHoldStatus; cancelOrderConfirmSuccess removes
     * orders from it.
     */
    private var mData: MutableList<ErrandsOrderListResp>? = null
    private var shopMarkerList: List<Marker>? = null
    /**
     * Order whose route makeRoutePlan plans, set by a marker tap or a list address tap.
     */
    private var orderInfo: ErrandsOrderListResp? = null
    /**
     * Stays true until the first location fix that arrives while a presenter exists, so the map
     * animation and the automatic fetch happen once.
     */
    private var needAnimate = true
    var dialog: AlertDialog? = null
    private var player = Player()
    private var mDisposable: Disposable? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun createPresenter(): HomePresenter_Errands {
        return HomePresenter_Errands()
    }

    /**
     * riderType is read before any marker is built. initListener runs after initView, so its
     * refresh listener is the one that stays in effect, and the one-minute ticker starts at once.
     */
    override fun init(view: View?, savedInstanceState: Bundle?) {
        riderType = SPUtil.getInstance().getCache("rider_type", -1)
        initView()
        initHoldPage()
        initListener()
        initTimeChangeScheduler();
    }

    /**
     * Releases the ticker, both route searches and the voice player; the search fields are nulled
     * so no later call reuses a destroyed instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDisposable?.dispose()
        planRoute?.destroy()
        planRoute = null
        planRoute_Rider?.destroy()
        planRoute_Rider = null
        player.release()
    }


    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Pull-to-refresh fetches with the coordinates cached in RiderApplication, not with
     * currentLocation itself; when no location is known yet it ends the refresh at once so the
     * header does not stay spinning.
     */
    private fun initListener() {
        home_swipeRefreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (LocationService.instance.currentLocation != null) {
                    mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, getErrandOrderType())
                } else {
                    home_swipeRefreshLayout.finishRefresh()
                }
            }
        })
    }

    /**
     * Needs baiduMap from bindMap; removeMarkAndMapClick below removes only the marker listener,
     * so map taps keep clearing the selection.
     */
    fun initMarkAndMapClick(){
        baiduMap!!.setOnMarkerClickListener(markClickListener)
        baiduMap!!.setOnMapClickListener(baiduMapListener)
    }

    fun removeMarkAndMapClick(){
        baiduMap!!.removeMarkerClickListener(markClickListener)
    }

    /**
     * Required by the OnRefreshListener interface; the refresh handling is done by the anonymous
     * listener set in initListener.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    private fun initView() {
        // 初始化刷新样式
        val header = CusRefreshHeader(context)
        header.setAnimDelayTime(500)
        header.setDelayTime(0)
        home_swipeRefreshLayout.setRefreshHeader(header)
        // 初始化内容
        home_swipeRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                home_swipeRefreshLayout
            }
        })

        home_recylcerview.adapter = homeAdapter
        home_recylcerview.layoutManager = LinearLayoutManager(home_recylcerview.context)
        homeAdapter.setActionClickListener(this)
        val dividerItemDecoration = SimpleDividerDecoration(context)
        home_recylcerview.addItemDecoration(dividerItemDecoration)
        val padding = context.resources.getDimensionPixelSize(R.dimen.dp_10)
        // Side and bottom padding only, so the first row sits directly under the refresh header.
        home_recylcerview.setPadding(padding, 0, padding, padding)
        Log.e("小米id",""+ MiPushClient.getRegId(context))
    }

    /**
     * The page starts in the empty state with its message until the first fetch result reaches
     * refreshHoldStatus.
     */
    private fun initHoldPage() {
        mHolderHelp = PageHolderHelp.getDefaultHelp(home_recylcerview)
        mHolderHelp?.emptyInfo?.setTipsTextSize(18)
        mHolderHelp?.showEmptyWithMsg("暂无订单")
    }

    /**
     * Applies the location and upload intervals held by RiderApplication to the location client;
     * toInt truncates any fractional part.
     */
    override fun commentConfigCallBack() {
        (context.applicationContext as RiderApplication).mClient?.setInterval(RiderApplication.locationInterval.toInt(),RiderApplication.locationUploadInterval.toInt() )
    }

    /**
     * Only stops the refresh header; the list and markers keep whatever the last successful fetch
     * drew.
     */
    override fun findOrderErrorCallBack() {
        if (home_swipeRefreshLayout.isRefreshing) {
            home_swipeRefreshLayout.finishRefresh()
        }
    }

    /**
     * The first fix creates the rider marker shared through HomeAllFragment, and later fixes move
     * it. The marker is hidden only while a rider route is drawn, so in that case the route is
     * searched again from the new position, which needs a selected marker.
     */
    private fun initMyMark(location: BDLocation) {
        if (HomeAllFragment.riderMarker == null) {
            val overlayOptions = BaiduMapUtils.setMarker(LatLng(location.latitude, location.longitude), R.mipmap.marker_rider)
            HomeAllFragment.riderMarker = baiduMap?.addOverlay(overlayOptions) as Marker
        } else {
            HomeAllFragment.riderMarker!!.position = LatLng(location.latitude, location.longitude)
        }
        if (!HomeAllFragment.riderMarker!!.isVisible){
            drawLine_RiderToShop()
        }
    }

    /**
     * 规划路线
     */
    private fun makeRoutePlan(){
        // orderStatus must parse as an Int. For example, with status 2, isBuyNearby 0 and
        // riderType 1 while a marker is selected, both a rider-to-marker search and a
        // marker-to-user search are issued. With status 4, only the rider-to-marker search runs.
        orderInfo?.let {
            val orderType = it.orderStatus!!.toInt()
            if (currentClickMarker != null && HomeAllFragment.riderMarker != null) {
                if (orderType < 3) {
                    drawLine_RiderToShop() //骑手到商家
                }
            }
            if (orderInfo!!.isBuyNearby == 1) {//骑手自己到商家
                drawLine_RiderToShop()
            } else {//分单了
                if (orderType < 3) {
                    if (riderType != 2) {//接单
                        drawPath_UserToShop() //商家到用户
                    }else{
                        drawLine_RiderToShop()
                    }
                } else {
                    drawLine_RiderToShop()
                }
            }
        }
    }

    /**
     * For errand orders, as MiscUtils.isErrand decides, the destination is the user's coordinates;
     * for other orders it is the send coordinates. The icon is rebuilt on every call because
     * getUserMarkerView(null) colors it by orderInfo's distance. The search result arrives later
     * through listener.
     */
    private fun drawPath_UserToShop() {
        orderInfo?.let {
            val currentOrderTypeShop = MiscUtils.isErrand(it.orderType)//是否是帮买
            val Lat = if (currentOrderTypeShop) it.userLat else it.sendLat
            val Lng = if (currentOrderTypeShop) it.userLng else it.sendLng
            if (userMarker == null) {
                val markerView = getUserMarkerView(null)
                val overlayOptions = BaiduMapUtils.setMarkerView(LatLng(Lat, Lng), markerView)
                userMarker = baiduMap!!.addOverlay(overlayOptions) as Marker
            } else {
                userMarker!!.position = LatLng(Lat, Lng)
                userMarker!!.icon = BitmapDescriptorFactory.fromView(getUserMarkerView(null))
            }
            // Needs a selected marker, because the route starts at currentClickMarker's position.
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
            Log.e("路径规划", planRoute!!.bikingSearch(startToEnd).toString() + "--")
        }

    }

    /**
     * Undoes the selection visuals only: the selected marker goes back to scale 1 and becomes
     * visible, the user marker is hidden, the rider marker is shown and both route overlays are
     * removed. currentClickMarker itself is kept so a refetch can re-link it.
     */
    fun stateToInit(){
        if (null != currentClickMarker){
            currentClickMarker!!.scaleY = 1f
            currentClickMarker!!.scaleX = 1f
            currentClickMarker!!.isVisible = true
        }
        if (userMarker != null) {
            userMarker!!.isVisible = false
        }
        if (null != HomeAllFragment.riderMarker){
            HomeAllFragment.riderMarker!!.isVisible = true
        }
        if (null != overlay){
            overlay!!.removeFromMap()
        }
        if (null != overlay_Rider){
            overlay_Rider!!.removeFromMap()
        }
    }

    /**
     * Markers whose extraInfo carries no order under KEY_ORDER are ignored; an order marker
     * becomes orderInfo, is selected and gets its routes planned.
     */
    private var markClickListener: BaiduMap.OnMarkerClickListener = BaiduMap.OnMarkerClickListener {
        if (it.extraInfo != null) {
            val order = it.extraInfo.getParcelable<ErrandsOrderListResp>(KEY_ORDER)
            if (order != null) {
                orderInfo = order
                markStatusChange(it)
                makeRoutePlan()
            }

        }
        false
    }

    /**
     * Tapping empty map space resets the selection visuals only when a marker is selected; POI
     * taps do nothing.
     */
    private val baiduMapListener: BaiduMap.OnMapClickListener = object :BaiduMap.OnMapClickListener{
        override fun onMapClick(latLng: LatLng) {
            if (null != currentClickMarker) {
                stateToInit()
            }
        }

        override fun onMapPoiClick(mapPoi: MapPoi) {
        }

    }

    /**
     * marker 点击以后图标的状态改变
     * @param marker
     */
    private fun markStatusChange(marker: Marker) {
        if (currentClickMarker == null) {
            currentClickMarker = marker
            marker.scaleY = 1.2f
            marker.scaleX = 1.2f
        } else if (currentClickMarker!!.id != (marker.id)) {
            stateToInit()
            currentClickMarker?.let {
                it.scaleY = 1f
                it.scaleX = 1f
            }
            //把上一个刷成原样
            marker.scaleY = 1.2f
            marker.scaleX = 1.2f
            currentClickMarker = marker
        }
        LocationUtil.animateStatus(marker.position, baiduMap!!)
    }

    /**
     * Both the shared rider marker and a selected marker must exist; the asynchronous result is
     * handled by listener_Rider.
     */
    private fun drawLine_RiderToShop() {
        val riderNode = PlanNode.withLocation(HomeAllFragment.riderMarker!!.position)
        val currentClickNode = PlanNode.withLocation(currentClickMarker!!.position)
        if (planRoute_Rider == null) {
            planRoute_Rider = RoutePlanSearch.newInstance()
        }
        planRoute_Rider!!.setOnGetRoutePlanResultListener(listener_Rider)
        if (startToEnd_Rider == null) {
            startToEnd_Rider = BikingRoutePlanOption()
        }
        startToEnd_Rider!!.from(riderNode).to(currentClickNode)
        Log.e("路径规划", planRoute_Rider!!.bikingSearch(startToEnd_Rider).toString() + "--")
    }

    /**
     * Handles the marker-to-user route. On an error it shows a short toast; on success it hides
     * both endpoint markers and gives their icons to the overlay, so the overlay draws them in
     * their place. Only the first route line is drawn.
     */
    var listener: MyOnGetRoutePlanResultListener = object : MyOnGetRoutePlanResultListener() {
        override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {
            if (bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(
                    context, "当前距离较近，不能规划路线，请自行前往",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (bikingRouteResult.getRouteLines().size > 0) {
                    userMarker!!.isVisible = false
                    currentClickMarker!!.isVisible = false
                        if (overlay == null) {
                            overlay = BikingRouteOverlay_Errands(baiduMap)
                        }
                        overlay!!.setStartMarker(currentClickMarker!!.icon)
                        overlay!!.setEndMaker(userMarker!!.icon)
                        val firstLine = bikingRouteResult.getRouteLines().get(0) as BikingRouteLine
                        // The color comes from the straight-line distance between the route's
                        // start and end, not from the route's length: 2500 m falls in the middle
                        // band.
                        val distence =
                            DistanceUtil.getDistance(firstLine.starting.location, firstLine.terminal.location)
                        Log.e("当前距离", "$distence 米")
                        overlay!!.setLineColor(getDistanceColor(distence))
                        overlay!!.setData(bikingRouteResult.getRouteLines().get(0) as BikingRouteLine)
                        overlay!!.addToMap()
                }
            }
        }
    }

    /**
     * Returns a color resource id by band: below 1000 gives the first, 1000 to 3000 inclusive
     * gives the second, above 3000 the third. For example, 3000.0 maps to the second and 3000.5 to
     * the third. The 0 branch is reached only for NaN, where every comparison is false.
     */
    private fun getDistanceColor(distance:Double):Int{
        return when {
            distance < 1000 -> {
                R.color.color_green_a0
            }
            distance >= 1000&&distance<=3000 -> {
                R.color.color_ffffbf2e
            }
            distance>3000->{
                R.color.text_discount_price
            }
            else -> {0}
        }
    }

    /**
     * Same flow as listener, but for the rider-to-marker route with a fixed blue line. Hiding the
     * shared rider marker here is what makes initMyMark search again on each later location fix,
     * and the distance is only logged.
     */
    private var listener_Rider: MyOnGetRoutePlanResultListener = object : MyOnGetRoutePlanResultListener() {
        override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {
            if (bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT)
                    .show()
            } else {
                if (bikingRouteResult.getRouteLines().size > 0) {
                    HomeAllFragment.riderMarker!!.isVisible = false
                    currentClickMarker!!.isVisible = false
                    if (overlay_Rider == null) {
                        overlay_Rider = BikingRouteOverlayTwo_Errands(baiduMap)
                    }
                    overlay_Rider!!.setStartMarker(HomeAllFragment.riderMarker!!.icon)
                    overlay_Rider!!.setEndMaker(currentClickMarker!!.icon)
                    val firstLine = bikingRouteResult.getRouteLines().get(0) as BikingRouteLine
                    Log.e(
                        "当前距离",
                        "${DistanceUtil.getDistance(
                            firstLine.starting.location,
                            firstLine.terminal.location
                        )} 米"
                    )
                    overlay_Rider!!.setLineColor(R.color.color_blue_e6)
                    overlay_Rider!!.setData(bikingRouteResult.getRouteLines().get(0) as BikingRouteLine)
                    overlay_Rider!!.addToMap()
                }
            }
        }
    }

    /**
     * The location must not be null, since both the first-fix branch and initMyMark dereference
     * it. The stored address and coordinates are what pull-to-refresh, initData and
     * changeOrderStateSuccess fetch with. The first fix zooms to level 15 and fetches.
     */
    fun homeCallback(location: BDLocation?) {
        location?.let {
            RiderApplication.currentAddress = it.address.address
            RiderApplication.nowlat =  it.latitude
            RiderApplication.nowlog =  it.longitude
            RiderApplication.nowcity =  it.address.city
        }

        if (needAnimate && mPresenter != null) {
            LocationUtil.animateStatus(location!!, baiduMap!!, 15f)
            mPresenter.fetchOrderList(location.latitude,location.longitude,getErrandOrderType())
            needAnimate = false
        }
        initMyMark(location!!)
    }

    /**
     * The list is refreshed first. If orders are present, the old markers are removed, new ones
     * are added, the map is fitted to their bounds, which needs HomeAllFragment.mapView, and the
     * selection is re-linked. stateToInit then clears the routes and makes the selected marker
     * visible again.
     */
    override fun fetchOrderesSuccess(results: List<ErrandsOrderListResp>) {
        refreshHoldStatus(results)

        if (results.isNotEmpty()) {
            clearAllShopMarker()
            val overlayOptions = drawMapMarker(results)
            shopMarkerList = baiduMap?.addOverlays(overlayOptions) as ArrayList<Marker>
            val bounds = BaiduMapUtils.setMarkerBounds(shopMarkerList as ArrayList<Marker>, HomeAllFragment.mapView!!)
            baiduMap?.animateMapStatus(bounds)

            val list = shopMarkerList as ArrayList<Marker>
            initCurrentMarker(list)
        } else {
            clearAllShopMarker()
        }
        stateToInit()
        if (home_swipeRefreshLayout.isRefreshing) {
            home_swipeRefreshLayout.finishRefresh()
        }
    }

    /**
     * 接单刷新之后初始化currentMarker
     */
    private fun initCurrentMarker(markerList: ArrayList<Marker>) {
        // Markers are rebuilt on every fetch, so the selection is matched by order id. If several
        // markers match, the last one wins. Nothing changes when no marker is selected.
        for (m in markerList) {
            if (currentClickMarker != null) {
                val currentOrder = currentClickMarker!!.extraInfo?.getParcelable<ErrandsOrderListResp>(KEY_ORDER)
                val order = m.extraInfo.getParcelable<ErrandsOrderListResp>(KEY_ORDER)
                if (order != null && currentOrder != null) {
                    if (order.orderId == currentOrder.orderId) {
                        currentClickMarker = m
                    }
                }
            }
        }
    }

    /**
     * Fetches with the stored coordinates without the location check that pull-to-refresh makes.
     */
    fun initData() {
        mPresenter.fetchOrderList(RiderApplication.nowlat,RiderApplication.nowlog,getErrandOrderType())
    }

    /**
     * Removes the markers from the map; shopMarkerList keeps its reference until the next
     * non-empty fetch replaces it.
     */
    fun clearAllShopMarker() {
        if (shopMarkerList != null) {
            for (marker in shopMarkerList!!) {
                marker.remove()
            }
        }
    }

    /**
     * A null or empty distanceShop counts as 0 and falls in the green band. The bands match
     * getDistanceColor. Within a band, riderType 2 gets the rider icon, and other types get the
     * sell icon for status 2 and the select icon otherwise. For example, distanceShop 1500 with
     * riderType 1 and status 2 gives a yellow background and marker_sell_yellow.
     */
    private fun getMarkerView(order: ErrandsOrderListResp): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_marker_mall, null)
        val mallMarker = view.findViewById<TextView>(R.id.layout_marker_text)
        val mallIcon = view.findViewById<ImageView>(R.id.layout_marker_icon)
        val orderStatus = if (order.orderStatus != null) order.orderStatus!!.toInt() else null
        var orderDistance = 0.0
        if (!TextUtils.isEmpty(order.distanceShop)) {
            orderDistance = order.distanceShop!!.toDouble()
        }
        if (orderDistance < 1000) {
            mallMarker.setBackgroundResource(R.drawable.marker_bg_greend)
            when(riderType){
                2->mallIcon.setImageResource(R.mipmap.marker_sellrider_green)
                else->{
                    if (orderStatus != null && orderStatus == 2) {
                        mallIcon.setImageResource(R.mipmap.marker_sell_green)
                    } else {
                        mallIcon.setImageResource(R.mipmap.marker_select_green)
                    }
                }
            }
        } else if (orderDistance in 1000.0..3000.0) {
            mallMarker.setBackgroundResource(R.drawable.marker_bg_yellow)
            when(riderType){
                2->mallIcon.setImageResource(R.mipmap.marker_sellrider_yellow)
                else->{
                    if (orderStatus != null && orderStatus == 2) {
                        mallIcon.setImageResource(R.mipmap.marker_sell_yellow)
                    } else {
                        mallIcon.setImageResource(R.mipmap.marker_select_yellow)
                    }
                }
            }
        } else if (orderDistance > 3000) {
            mallMarker.setBackgroundResource(R.drawable.marker_bg_red)
            when(riderType){
                2->mallIcon.setImageResource(R.mipmap.marker_sellrider_red)
                else->{
                    if (orderStatus != null && orderStatus == 2) {
                        mallIcon.setImageResource(R.mipmap.marker_sell_red)
                    } else {
                        mallIcon.setImageResource(R.mipmap.marker_select_red)
                    }
                }
            }
        }
        return view
    }



    /**
     * With a null order, as drawPath_UserToShop passes, the distance comes from orderInfo. A
     * missing distance counts as 0, which gives green, and the icon is the same in every band.
     */
    private fun getUserMarkerView(order: ErrandsOrderListResp?): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_marker_user_mall, null)
        val mallMarker = view.findViewById<TextView>(R.id.layout_marker_text)
        val mallIcon = view.findViewById<ImageView>(R.id.layout_marker_icon)
        var userDistance = if (order == null) {
            if (orderInfo != null && orderInfo!!.distance != null) orderInfo!!.distance!!.toDouble() else 0.0
        } else {
            if (order.distance != null) order.distance!!.toDouble() else 0.0
        }
        mallIcon.setImageResource(R.mipmap.marker_sell_user)
        if (userDistance < 1000) {
            mallMarker.setBackgroundResource(R.drawable.marker_bg_greend)
        } else if (userDistance in 1000.0..3000.0) {
            mallMarker.setBackgroundResource(R.drawable.marker_bg_yellow)
        } else if (userDistance > 3000) {
            mallMarker.setBackgroundResource(R.drawable.marker_bg_red)
        }
        return view
    }

    /**
     * Each order becomes one marker option carrying the order under KEY_ORDER. For status 3 or
     * above, the marker sits at the destination (user coordinates for errands, send coordinates
     * otherwise). Below 3, riderType 2 also uses the destination, and other rider types use the
     * pickup point when isBuyNearby is 0. For example, an errand with status 1, riderType 1 and
     * isBuyNearby 0 is placed at buyLat/buyLng with the shop-style view.
     */
    private fun drawMapMarker(results: List<ErrandsOrderListResp>): ArrayList<OverlayOptions> {
        options.clear()
        for (order in results) {
            val currentOrderShop = MiscUtils.isErrand(order.orderType)
            val shopLat = if (currentOrderShop) order.buyLat else order.takeLat
            val shopLng = if (currentOrderShop) order.buyLng else order.takeLng
            val addressLat = if (currentOrderShop) order.userLat else order.sendLat
            val addressLng = if (currentOrderShop) order.userLng else order.sendLng

            // orderStatus must be present and numeric for every order, or the loop throws before
            // any marker is added.
            val orderStatus = order.orderStatus!!.toInt()
            val latLng: LatLng
            val contentView:View
            if (orderStatus >= 3) {
                contentView = if (riderType == 2) {
                    getMarkerView(order)
                } else {
                    getUserMarkerView(order)
                }
                latLng = LatLng(addressLat, addressLng)
            } else {
                contentView = getMarkerView(order)
                if (riderType == 2) {//骑手
                    latLng = LatLng(addressLat, addressLng)
                } else {
                    latLng = when (order.isBuyNearby) {
                        0 -> LatLng(shopLat, shopLng)//正常订单
                        1 -> LatLng(addressLat, addressLng)//分单订单 骑手见自己取货，送达用户
                        else -> LatLng(addressLat, addressLng)
                    }
                }
            }

            val overlayOptions = BaiduMapUtils.setMarkerView(latLng, contentView)

            // The status checked below comes from the order stored on the previously selected
            // marker, not the fresh one. When that status is under 4 and the marker position is
            // unchanged, the new marker starts hidden; otherwise it is shown.
            currentClickMarker?.let {
                val  markOrder = it.extraInfo.getParcelable<ErrandsOrderListResp>(KEY_ORDER)
                if (markOrder != null) {
                    if (markOrder.orderId == order.orderId) {
                        if (Integer.valueOf(markOrder.orderStatus) < 4) {
                            val currentMarkLat = currentClickMarker!!.position.latitude
                            val currentMarkLng = currentClickMarker!!.position.longitude
                            val markLat = latLng.latitude
                            val markLng = latLng.longitude
                            if (currentMarkLat == markLat && currentMarkLng == markLng) {
                                overlayOptions.visible(false)
                            } else {
                                overlayOptions.visible(true)
                            }
                        }
                    }
                }
            }

            val bundle = Bundle()
            bundle.putParcelable(KEY_ORDER, order)
            overlayOptions.extraInfo(bundle)
            options.add(overlayOptions)
            order.distance
        }
        return options
    }

    /**
     * Refetches so the list and markers reflect the new state, and posts an event for
     * activity-level listeners.
     */
    override fun changeOrderStateSuccess() {
        mPresenter.fetchOrderList(RiderApplication.nowlat,RiderApplication.nowlog,getErrandOrderType())
        EventBus.getDefault().post(ActivityErrandsOrderRefreshEvent())
    }

    /**
     * autoRefresh runs the pull-to-refresh listener, so the fetch happens only once a location is
     * known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshOrder(event: ErrandsOrderRefreshEvent) {
        home_swipeRefreshLayout.autoRefresh()
    }

    /**
     * Any non-empty String posted on the event bus re-applies the working-state check to the
     * current list without refetching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun emptyTextRefresh(event: String) {
        if (!TextUtils.isEmpty(event)) {
            refreshHoldStatus(mData)
        }
    }

    /**
     * The url must not be null; "1" selects the forced mode described on showDialog.
     */
    override fun needForceUpdate(url: String?) {
        showDialog(url!!, "1")
    }

    override fun needUpdate(url: String?) {
        showDialog(url!!, "0")
    }

    override fun dontNeedUpdate() {

    }

    /**
     * The changed orders passed in are not read; only the rows are redrawn.
     */
    override fun findOrderChangeCallBack(bean: MutableList<ChangeOrderResp>) {
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * "1" makes the dialog impossible to dismiss and hides "later". "0" allows dismissal and shows
     * "later". A new dialog is created on each call, replacing any earlier one.
     */
    private fun showDialog(url: String, isUpdate: String) {
        val builder = AlertDialog.Builder(context, R.style.UpVersionDialog)
        val inflate = layoutInflater.inflate(R.layout.up_version_dialog, null)
        builder.setView(inflate)

        //立即更新
        val tv_update_immediately = inflate.findViewById<TextView>(R.id.tv_update_immediately)
        // Opening the link does not dismiss the dialog, so in forced mode it is still showing when
        // the user returns.
        tv_update_immediately.setOnClickListener {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        //以后再说
        val tv_update_later = inflate.findViewById<TextView>(R.id.tv_update_later)
        tv_update_later.setOnClickListener { dismissUpVersionDialog() }
        dialog?.dismiss()
        dialog = builder.create()
        if (dialog != null) {
            if (isUpdate == "1") {
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.setCancelable(false)
                tv_update_later.visibility = View.GONE
            } else if (isUpdate == "0") {
                dialog!!.setCanceledOnTouchOutside(true)
                dialog!!.setCancelable(true)
                tv_update_later.visibility = View.VISIBLE
            }
            dialog!!.show()
        }
    }

    private fun dismissUpVersionDialog() {
        if (dialog != null && dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * Confirming the dialog calls riderArriveShop with "1", whereas onArriveShopClick passes "0";
     * nothing is shown when fragmentManager is null.
     */
    override fun overweightReward(orderId: String) {
        val overweightRewardNotPaidDialog = OverweightRewardNotPaidDialog()
        overweightRewardNotPaidDialog.setOnSaveBtnClickListener(object : OverweightRewardNotPaidDialog.OnSaveBtnClickListener{
            override fun onClick() {
                mPresenter.riderArriveShop(orderId, "1")
            }
        })
        fragmentManager?.let {
            overweightRewardNotPaidDialog.show(it, "overweightRewardNotPaidDialog")
        }
    }

    /**
     * The order is matched with equals; orders not held in mData are ignored, and the map markers
     * are left until the next fetch.
     */
    override fun cancelOrderConfirmSuccess(order: ErrandsOrderListResp) {
        if (mData == null || !mData!!.contains(order)) {
            return
        }
        mData!!.remove(order)
        refreshHoldStatus(mData)
    }




    /**
     * Passed to every fetchOrderList call, so each subclass lists its own kind of errand order.
     */
    protected abstract fun getErrandOrderType():Int

    /**
     * Every marker whose order id matches gets selected. If none matches, the earlier selection
     * stays and routes are planned from it. If data is null, orderInfo becomes null and
     * makeRoutePlan does nothing.
     */
    override fun onAddressClick(data: ErrandsOrderListResp?, pos: Int) {

        orderInfo = data
        if (shopMarkerList != null) {
            for (marker in shopMarkerList!!) {
                val order = marker.extraInfo.getParcelable<ErrandsOrderListResp>(KEY_ORDER)
                if (data != null && order?.orderId == data.orderId) {
                    markStatusChange(marker)
                }
            }
        }
        makeRoutePlan()
    }

    override fun onContractUsersClick(data: ErrandsOrderListResp?, pos: Int) {
        showContractDialog(data)
    }

    /**
     * The order id must be present, or this throws before the detail page opens.
     */
    override fun onOrderDetailClick(data: ErrandsOrderListResp?, pos: Int) {
        ErrandsOrderDetailActivity.goToPage(context, data?.orderId!!)
    }

    /**
     * The presenter is called only after the rider confirms the dialog.
     */
    override fun onTakeOrderClick(data: ErrandsOrderListResp?, pos: Int) {
        val dialog = OrderStateChangeTipsDialog(context,"您确定接单么？")
        dialog.setOnDialogViewClickListener(object : OnDialogViewClickListener{
            override fun onDialogViewClick() {
                mPresenter.finishReceiveOrder(data?.orderId)
            }
        })
        dialog.show()
    }

    /**
     * orderType 0 reports arrival at the shop, and 1 reports that the goods were picked up; any
     * other type does nothing.
     */
    override fun onArriveShopClick(data: ErrandsOrderListResp?, pos: Int) {
        data?.let {
            when(it.orderType){
                0->mPresenter.riderArriveShop(it.orderId, "0")
                1->mPresenter.riderTakeGoods(it.orderId)
            }
        }
    }

    override fun onArriveUserClick(data: ErrandsOrderListResp?, pos: Int) {
        val dialog = OrderStateChangeTipsDialog(context,"您确定送达么？")
        dialog.setOnDialogViewClickListener(object : OnDialogViewClickListener{
            override fun onDialogViewClick() {
                mPresenter.riderFinishSend(data?.orderId)
            }
        })
        dialog.show()
    }

    override fun onRecordClick(data: ErrandsOrderListResp?, pos: Int) {
        player.playUrl(data?.orderVoiceUrl)
    }

    /**
     * A null order sends no request.
     */
    override fun onCancelOrderConfirm(data: ErrandsOrderListResp?, pos: Int) {
        data?.let {mPresenter.cancelOrderConfirm(it) }

    }

    /**
     * Inside run the order's fields are read through the receiver, while data names the new phone
     * list. Type 0 lists the shop and recipient numbers, and other types list the ordering user,
     * sender and recipient. Null numbers are skipped, so the sheet can be empty, and choosing an
     * entry opens the dialer rather than placing the call.
     */
    private fun showContractDialog(data:ErrandsOrderListResp?){
        data?.run {
            val isBuyNow = orderType == 0
            val bottomListDialogFragment = BottomListDialogFragment<PhoneNumBean>()
            val data = arrayListOf<PhoneNumBean>()
            if (isBuyNow) {
                sellPhone?.let {
                    data.add(PhoneNumBean(it, "联系商家：$it"))
                }
                userPhone?.let {
                    data.add(PhoneNumBean(it, "联系收件人：$it"))
                }
            } else {
                userPhone?.let {
                    data.add(PhoneNumBean(it, "联系下单用户：$it"))
                }
                takePhone?.let {
                    data.add(PhoneNumBean(it, "联系寄件人：$it"))
                }
                sendPhone?.let {
                    data.add(PhoneNumBean(it, "联系收件人：$it"))
                }
            }
            bottomListDialogFragment.list = data
            bottomListDialogFragment.wrapper = {
                it.desc
            }
            bottomListDialogFragment.setOnChoseListener {position, phoneBean->
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneBean.phone}")))
            }
            bottomListDialogFragment.show(childFragmentManager,"")
        }
    }

    /**
     * 定时刷新列表item的时间展现
     */
    private fun  initTimeChangeScheduler(){
        // Fires immediately and then once a minute; ticks are handled on the main thread, and the
        // subscription is disposed in onDestroy.
        mDisposable = Observable.interval(0,1, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
            homeAdapter.refreshListTime()
        }
    }

    /**
     * Must be called before initMarkAndMapClick, marker drawing or route drawing, since those
     * dereference baiduMap with !!.
     */
    fun bindMap(baiduMap: BaiduMap) {
        this.baiduMap = baiduMap
    }

    /**
     * When the rider is not working, only the off-duty message shows and the adapter is not
     * updated. Otherwise the adapter gets the new copy, and a null or empty list shows the
     * no-orders message.
     */
    private fun refreshHoldStatus(list: List<ErrandsOrderListResp>?){
        mData = list?.toMutableList()

        if(!RiderApplication.isWorking()){
            mHolderHelp?.showEmptyWithMsg("下班状态无法查看订单")
        }else{
            homeAdapter.notifyRefresh(mData)
            if(list.isNullOrEmpty()){
                mHolderHelp?.showEmptyWithMsg("暂无订单")
            }else{
                mHolderHelp?.showSuccess()
            }
        }
    }
}
