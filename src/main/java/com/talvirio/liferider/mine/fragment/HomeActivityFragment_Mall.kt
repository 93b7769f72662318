/*
 * Shows the rider's mall orders both as a list and as markers on the Baidu map shared through
 * HomeAllActivityFragment, and keeps the selected row and the selected marker in step. Orders are
 * fetched through the presenter when the first location fix arrives in homeCallback, on
 * pull-to-refresh or a MallOrderRefreshEvent, and after a status change. fetchOrderesSuccess then
 * replaces the list, redraws the markers and clears any selection. Tapping a marker or a row sets
 * orderInfo and currentClickMarker and starts biking-route searches; their results arrive later in
 * listener or listener_Rider, which draw the route overlays. The static baiduMap and riderMarker
 * must exist before routes are drawn, and StateToInit undoes a selection's visual state.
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
import com.talvirio.liferider.commdialog.OperateDialog
import com.talvirio.liferider.location.LocationService
import com.talvirio.liferider.location.LocationUtil
import com.talvirio.liferider.mine.adapter.HomeAdapter_Mall
import com.talvirio.liferider.mine.callback.MyOnGetRoutePlanResultListener
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.MallOrderListResp
import com.talvirio.liferider.mine.event.MallOrderRefreshEvent
import com.talvirio.liferider.mine.map.mall.BikingRouteOverlayActivityTwo_Mall
import com.talvirio.liferider.mine.map.mall.BikingRouteOverlayActivity_Mall
import com.talvirio.liferider.mine.presenter.HomePresenter_Mall
import com.talvirio.liferider.mine.view.IHome_Mall
import com.talvirio.liferider.mine.widget.CusRefreshHeader
import com.talvirio.liferider.utils.BaiduMapUtils

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's view, receiving fetchOrderesSuccess and the other callbacks. It also
 * serves as the adapter's item listener, so row actions such as acceptOrder, arriveShop and
 * orderSelect are routed back here.
 */
class HomeActivityFragment_Mall : BaseFragment<IHome_Mall, HomePresenter_Mall>(), IHome_Mall, OnRefreshListener, HomeAdapter_Mall.ItemTouchListener {

    override fun createPresenter(): HomePresenter_Mall {
        return HomePresenter_Mall()
    }

    /**
     * Markers now on the map for the last non-empty fetch, in the same order as the options passed
     * to addOverlays; null until then. clearAllShopMarker removes them from the map but keeps this
     * list.
     */
    private var shopMarkerList: MutableList<Marker>? = null

    /**
     * Bundle key under which every order marker's extraInfo stores its MallOrderListResp; the
     * click listener, initCurrentMarker, drawMapMarker and orderSelect all read orders back by
     * this key.
     */
    var KEY_ORDER = "order"
    /**
     * The adapter is built over this same list instance, and fetchOrderesSuccess changes it in
     * place before handing it to setNewData.
     */
    var data: ArrayList<MallOrderListResp> = ArrayList()
    var homeAdapter: HomeAdapter_Mall = HomeAdapter_Mall(data)
    /**
     * Overwritten in init from the cached "rider_type", which falls back to -1. The value 2
     * changes marker icons, marker positions and which route makeRoutePlan requests.
     */
    var riderType: Int = 1

    override fun init(view: View?, savedInstanceState: Bundle?) {
        // Read before initView and before any marker is built, because getMarkerView and
        // drawMapMarker branch on riderType.
        riderType = SPUtil.getInstance().getCache("rider_type", -1)
        homeAdapter.orderType = 1
        homeAdapter.currentRiderType = riderType
        // initView runs first, so the listener installed by initListener replaces the empty one
        // set there.
        initView()
        initListener()
    }

    private fun initListener() {
        home_swipeRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The location is only checked for null; the fetch itself uses the coordinates
                // that homeCallback cached in RiderApplication.
                var currentLocation = LocationService.instance.getCurrentLocation()
                // emptyView was assigned in initView, which runs before this listener can fire.
                var emptyText = homeAdapter.emptyView.findViewById<TextView>(R.id.empty_text)
                // workerStatus "0" picks the no-orders text; an empty or any other value picks the
                // off-duty text. initView and emptyTextRefresh make the same choice.
                if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus.equals("0")) {
                    emptyText.text = "暂无订单"
                } else {
                    emptyText.text = "下班状态无法查看订单"
                }

                if (currentLocation != null) {
                    val type = UserInfoUtils.riderType
                    mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 1)
                } else {
                    // With no location no request is sent, so the spinner has to be stopped here
                    // rather than in fetchOrderesSuccess or findOrderErrorCallBack.
                    home_swipeRefreshLayout.finishRefresh()
                }
            }
        })
    }

    /**
     * Hooks this fragment's handlers onto the shared map; baiduMap must already be non-null or the
     * !! throws.
     */
    fun initMarkAndMapClick() {
        HomeAllActivityFragment.baiduMap!!.setOnMarkerClickListener(markClickListener)
        HomeAllActivityFragment.baiduMap!!.setOnMapClickListener(baiduMapListener)
    }

    /**
     * Only the marker listener is removed; the map click listener stays registered.
     */
    fun removeMarkAndMapClick() {
        HomeAllActivityFragment.baiduMap!!.removeMarkerClickListener(markClickListener)
    }

    /**
     * A marker with no extraInfo, or whose bundle holds no order, is ignored.
     */
    var markClickListener: BaiduMap.OnMarkerClickListener = object : BaiduMap.OnMarkerClickListener {
        override fun onMarkerClick(marker: Marker?): Boolean {

            marker!!.let {
                if (it.extraInfo != null) {
                    // Order matters here: orderInfo is set first because makeRoutePlan and
                    // orderStatusChange read it, and markStatusChange must set currentClickMarker
                    // before makeRoutePlan uses its position.
                    var orderInfo = it.extraInfo.getParcelable<MallOrderListResp>(KEY_ORDER)
                    orderInfo?.let { order ->
                        this@HomeActivityFragment_Mall.orderInfo = order

                        markStatusChange(it)

                        //画出路径
                        makeRoutePlan()

                        //订单状态变化
                        orderStatusChange()
                    }
                }
            }

            return false
        }
    }

    /**
     * The selected order marker, drawn at 1.2 scale. StateToInit shrinks it back but never sets it
     * to null, so it stays the route endpoint and the reference that initCurrentMarker rebinds
     * after a refresh.
     */
    private var currentClickMarker: Marker? = null

    @Deprecated("地方错了")
    private fun showOperateDialog() {
        OperateDialog(context).show()
    }

    /**
     * Highlights the row whose orderId matches. orderInfo must already be set, because the !!
     * throws otherwise.
     */
    private fun orderStatusChange() {
        homeAdapter.currentSelectOrder = orderInfo!!.orderId
        homeAdapter.notifyDataSetChanged()
    }

    val baiduMapListener: BaiduMap.OnMapClickListener = object : BaiduMap.OnMapClickListener {
        override fun onMapClick(latLng: LatLng) {
            // currentClickMarker is never set back to null, so after the first selection every map
            // tap resets the markers and overlays and clears the row highlight.
            if (currentClickMarker != null) {
                StateToInit()
                homeAdapter.currentSelectOrder = ""
                homeAdapter.notifyDataSetChanged()
            }

        }

        override fun onMapPoiClick(mapPoi: MapPoi) {
        }

    }


    /**
     * Restores the selected marker's scale and visibility (the route callbacks hide it), hides
     * userMarker, shows the rider marker again and removes both route overlays. currentClickMarker
     * and orderInfo keep their values.
     */
    fun StateToInit() {
        currentClickMarker?.let {
            it.setScaleY(1f)
            it.setScaleX(1f)
            it.isVisible = true
        }

        userMarker?.let {
            it.isVisible = false
        }

        HomeAllActivityFragment.riderMarker?.let {
            it.isVisible = true
        }

        overlay?.removeFromMap()

        overlay_Rider?.removeFromMap()
    }

    private fun initView() {

        val cusRefreshHeader = CusRefreshHeader(getContext());
        // The header's animation delay and hide delay are set before it is attached to the refresh
        // layout.
        cusRefreshHeader.setAnimDelayTime(500)
        cusRefreshHeader.setDelayTime(0)
        home_swipeRefreshLayout.setRefreshHeader(cusRefreshHeader)
        home_swipeRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
            }
        })
        // The adapter is attached and bound to the RecyclerView before the empty view is assigned
        // to it.
        home_recylcerview.adapter = homeAdapter
        home_recylcerview.layoutManager = LinearLayoutManager(home_recylcerview.context)
        homeAdapter.setOrderCancelListener(this)
        homeAdapter.bindToRecyclerView(home_recylcerview)

        // The empty view is inflated only once, here; later code only changes the text of its
        // empty_text view.
        val inflate = View.inflate(context, R.layout.empty_textview, null)

        var tv = inflate.findViewById<TextView>(R.id.empty_text)

        if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus.equals("0")) {
            tv.text = "暂无订单"
        } else {
            tv.text = "下班状态无法查看订单"
        }
        homeAdapter.emptyView = inflate

        Log.e("小米id", "" + MiPushClient.getRegId(context))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun commentConfigCallBack() {
        // The client exists only if the application has created it; both intervals from
        // RiderApplication go through toInt before they are applied.
        var mClient = (context.applicationContext as RiderApplication).mClient
        mClient?.setInterval(RiderApplication.locationInterval.toInt(), RiderApplication.locationUploadInterval.toInt());
    }

    override fun findOrderErrorCallBack() {
        // Only the spinner is stopped; the list and the markers keep their previous content.
        if (home_swipeRefreshLayout.isRefreshing)
            home_swipeRefreshLayout.finishRefresh()
    }

    override fun acceptOrder(orderId: String?) {
        mPresenter.finishReceiveOrder(orderId)
    }

    override fun arriveShop(order: MallOrderListResp?) {
        // A null order is ignored; otherwise only its orderId is sent to the presenter.
        if (order != null) {
            var currentLocation = LocationService.instance.getCurrentLocation()

            var location = LatLng(order.selllat.toDouble(), order.ordlng.toDouble())
            var distanceToShopGap = currentLocation?.let { DistanceUtil.getDistance(LatLng(it.latitude, it.longitude), location) }
            var distanceToShop = order.distance.toDouble()

            mPresenter.riderArriveShop(order.orderId)
        }
    }

    override fun finishOrder(orderID: String?) {
        mPresenter.riderFinishSend(orderID)
    }

    /**
     * A single marker reused for the customer location of the selected order. It is created on
     * first use and moved afterwards, never recreated.
     */
    private var userMarker: Marker? = null//订单状态，用户所在地
    /**
     * The customer route and the rider route each have their own search and options, so both can
     * be pending at once. Each is created lazily and destroyed in onDestroy.
     */
    private var planRoute: RoutePlanSearch? = null
    private var planRoute_Rider: RoutePlanSearch? = null
    private var startToEnd: BikingRoutePlanOption? = null
    private var startToEnd_Rider: BikingRoutePlanOption? = null

    /**
     * The selected order, set by a marker click or by orderSelect; null until the first selection.
     */
    private var orderInfo: MallOrderListResp? = null

    /**
     * Creates the shared rider marker on the first fix and moves it on later ones. A hidden rider
     * marker means listener_Rider is showing its route, so the route is requested again from the
     * new position.
     */
    private fun initMyMark(location: BDLocation) {
        if (HomeAllActivityFragment.riderMarker == null) {//骑手
            var options = BaiduMapUtils.setMarker(LatLng(location.latitude, location.longitude), R.mipmap.marker_rider)
            HomeAllActivityFragment.riderMarker = HomeAllActivityFragment.baiduMap?.addOverlay(options) as Marker

        } else {
            HomeAllActivityFragment.riderMarker!!.setPosition(LatLng(location.latitude, location.longitude))
        }

        if (!HomeAllActivityFragment.riderMarker!!.isVisible) {
            drawLine_RiderToShop()
        }

    }

    /**
     * Example: riderStatus 0 with riderType 1 requests the customer route, plus the rider route
     * when a marker is selected and the rider marker exists. With riderStatus 1 or more, or with
     * riderType 2, only the rider route is requested.
     */
    private fun makeRoutePlan() {

        if (orderInfo != null) {
            var riderStatus = orderInfo!!.riderStatus

            if (currentClickMarker != null && HomeAllActivityFragment.riderMarker != null && riderStatus < 1) {

                drawLine_RiderToShop()
            }

            if (riderStatus < 1) {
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

    private fun drawPath_RiderToShop() {

        if (orderInfo != null) {
            if (userMarker == null) {

                val userMarkerView = getUserMarkerView(null)

                var riderLocation = BaiduMapUtils.setMarkerView(LatLng(orderInfo!!.ordlat.toDouble(), orderInfo!!.ordlng.toDouble()), userMarkerView)
                userMarker = HomeAllActivityFragment.baiduMap!!.addOverlay(riderLocation) as Marker
            } else {
                userMarker!!.setPosition(LatLng(orderInfo!!.ordlat.toDouble(), orderInfo!!.ordlng.toDouble()))

            }

            var startNode = PlanNode.withLocation(HomeAllActivityFragment.riderMarker!!.position)
            var endNode = PlanNode.withLocation(userMarker!!.position)

            if (planRoute == null) {
                planRoute = RoutePlanSearch.newInstance()
            }

            planRoute!!.setOnGetRoutePlanResultListener(listener);

            if (startToEnd == null) {
                startToEnd = BikingRoutePlanOption()
            }
            startToEnd!!.from(startNode).to(endNode);

            Log.e("路径规划", "${planRoute!!.bikingSearch(startToEnd)}" + "--")


        }
    }

    /**
     * Puts userMarker at the order's ordlat/ordlng and refreshes its icon color from
     * orderInfo.distance. It then requests a biking route from the selected marker to that point;
     * the result arrives later in listener.
     */
    private fun drawPath_UserToShop() {
        if (orderInfo != null) {
            if (userMarker == null) {
                val userMarkerView = getUserMarkerView(null)

                var riderLocation = BaiduMapUtils.setMarkerView(LatLng(orderInfo!!.ordlat.toDouble(), orderInfo!!.ordlng.toDouble()), userMarkerView)
                userMarker = HomeAllActivityFragment.baiduMap!!.addOverlay(riderLocation) as Marker
            } else {
                userMarker!!.setPosition(LatLng(orderInfo!!.ordlat.toDouble(), orderInfo!!.ordlng.toDouble()))
                userMarker!!.setIcon(BitmapDescriptorFactory.fromView(getUserMarkerView(null)))

            }

            // currentClickMarker must be set; on the paths through makeRoutePlan, orderInfo is
            // only present after a marker or row was selected.
            var startNode = PlanNode.withLocation(currentClickMarker!!.position)

            var endNode = PlanNode.withLocation(userMarker!!.position)

            if (planRoute == null) {
                planRoute = RoutePlanSearch.newInstance()
            }

            // The result listener is set again on each call, before the search starts.
            planRoute!!.setOnGetRoutePlanResultListener(listener)

            if (startToEnd == null) {
                startToEnd = BikingRoutePlanOption()
            }
            startToEnd!!.from(startNode).to(endNode);

            // bikingSearch only starts the search, and its return value is only logged; the route
            // itself comes back through listener.
            Log.e("路径规划", "${planRoute!!.bikingSearch(startToEnd)}" + "--")
        }

    }

    /**
     * Tapping the marker that is already selected changes only the camera. Selecting a different
     * marker first resets the old selection through StateToInit, then enlarges the new marker and
     * stores it as currentClickMarker.
     */
    private fun markStatusChange(marker: Marker) {//标记状态变化
        if (currentClickMarker == null) {

            currentClickMarker = marker
            marker.setScaleY(1.2f)
            marker.setScaleX(1.2f)
        } else {
            // Markers are compared by id, not by reference.
            if (currentClickMarker!!.id != marker.id) {
                StateToInit()
                if (currentClickMarker != null) {
                    currentClickMarker!!.setScaleY(1f)
                    currentClickMarker!!.setScaleX(1f)
                }

                marker.setScaleY(1.2f)
                marker.setScaleX(1.2f)
                currentClickMarker = marker
            }
        }

        // Every call moves the camera to the tapped marker, including taps on the marker that is
        // already selected.
        LocationUtil.animateStatus(marker.position, HomeAllActivityFragment.baiduMap!!)

    }

    /**
     * Both the shared rider marker and the selected marker must exist, or the !! throws. The
     * result is drawn by listener_Rider.
     */
    private fun drawLine_RiderToShop() {
        var startNode = PlanNode.withLocation(HomeAllActivityFragment.riderMarker!!.position)
        var endNode = PlanNode.withLocation(currentClickMarker!!.position)

        if (planRoute_Rider == null) {
            planRoute_Rider = RoutePlanSearch.newInstance()
        }
        planRoute_Rider!!.setOnGetRoutePlanResultListener(listener_Rider)

        if (startToEnd_Rider == null) {
            startToEnd_Rider = BikingRoutePlanOption()
        }
        startToEnd_Rider!!.from(startNode).to(endNode);
        Log.e("路径规划", "${planRoute_Rider!!.bikingSearch(startToEnd_Rider)}" + "--")

    }

    /**
     * Shared buffer that drawMapMarker clears on every call; fetchOrderesSuccess receives this
     * same instance.
     */
    var options: ArrayList<OverlayOptions> = ArrayList<OverlayOptions>()
    private var isRefresh = true

    /**
     * Stays true until the first location callback, which centres the map at zoom 15 and sends the
     * first fetch; later callbacks only update the rider marker.
     */
    private var needAnimate = true

    fun homeCallback(location: BDLocation?) {

        // Caches the fix in RiderApplication so that refreshes and initData fetch with the latest
        // coordinates. A null location skips this step, but the !! calls below require a non-null
        // one.
        if (location != null) {
            RiderApplication.currentAddress = location.address.address
            RiderApplication.nowlat = location.getLatitude()
            RiderApplication.nowlog = location.getLongitude()
            RiderApplication.nowcity = location.address.city
        }

        if (needAnimate) {
            LocationUtil.animateStatus(location!!, HomeAllActivityFragment.baiduMap!!, 15f)
            mPresenter.fetchOrderList(location.latitude, location.longitude, 1)
            needAnimate = false
        }

        initMyMark(location!!)
    }

    override fun fetchOrderesSuccess(results: List<MallOrderListResp>) {

        // On a non-empty result, the old markers are removed, the list is replaced, new markers
        // are added and the camera is fitted to them. On an empty result, markers and list are
        // only cleared.
        if (results.isNotEmpty()) {
            clearAllShopMarker()
            data.clear()
            data.addAll(results)

            var options = drawMapMarker(results)

            shopMarkerList = HomeAllActivityFragment.baiduMap?.addOverlays(options) as ArrayList<Marker>

            //显示完整地图信息
            var bounds = BaiduMapUtils.setMarkerBounds(shopMarkerList as ArrayList<Marker>, HomeAllActivityFragment.mapView!!)
            HomeAllActivityFragment.baiduMap?.animateMapStatus(bounds)

            // clearAllShopMarker removed the old marker objects, so the selection is rebound to
            // the new marker at the same position. The match uses exact double equality,
            // and the last match wins.
            initCurrentMarker(shopMarkerList as ArrayList<Marker>)

        } else {
            clearAllShopMarker()
            data.clear()
        }

        // In both branches the row highlight is cleared, and StateToInit removes the route
        // overlays, so a selection must be made again to show routes.
        homeAdapter.currentSelectOrder = ""
        homeAdapter.setNewData(data)

        // This runs after the rebind, so it restores the new marker that took the old selection's
        // position, including one that drawMapMarker created hidden.
        StateToInit()

        if (home_swipeRefreshLayout.isRefreshing)
            home_swipeRefreshLayout.finishRefresh()
    }

    /**
     * If no new marker sits exactly at the old position, currentClickMarker keeps pointing at the
     * removed marker.
     */
    private fun initCurrentMarker(shopMarkerList: ArrayList<Marker>) {
        shopMarkerList.forEach {
            if (currentClickMarker != null) {
                val orderLat = currentClickMarker!!.position.latitude
                val orderLng = currentClickMarker!!.position.longitude
                var orderInfo = it.extraInfo.getParcelable<MallOrderListResp>(KEY_ORDER)

                var latitude = it.position.latitude
                var longitude = it.position.longitude

                if (orderLat == latitude && orderLng == longitude) {
                    currentClickMarker = it
                }
            }
        }
    }

    /**
     * Uses the coordinates cached in RiderApplication, which only homeCallback updates.
     */
    fun initData() {
        mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 1)
    }

    /**
     * Markers are removed from the map, but shopMarkerList keeps referencing them until the next
     * non-empty fetch replaces it.
     */
    fun clearAllShopMarker() {
        if (shopMarkerList != null) {
            shopMarkerList?.forEach {
                it.remove()
            }
        }
    }

    /**
     * distance_shop chooses the color band: below 1000 is green, 1000 to 3000 inclusive is yellow,
     * above 3000 is red, so 2500 gives yellow. For riderType 2 the icon depends only on the band;
     * otherwise orderState 2 picks the sell icon and any other state the select icon.
     */
    private fun getMarkerView(order: MallOrderListResp): View {
        val marker = LayoutInflater.from(context).inflate(R.layout.layout_marker_mall, null)
        val textView = marker.findViewById<TextView>(R.id.layout_marker_text)
        var iconView = marker.findViewById<ImageView>(R.id.layout_marker_icon)

        var orderState = order.orderState.toInt()
        var distance = order.distance_shop.toDouble()

        if (distance < 1000) {
            textView.setBackgroundResource(R.drawable.marker_bg_greend)
            if (riderType != 2) {
                if (orderState == 2) {
                    iconView.setImageResource(R.mipmap.marker_sell_green)
                } else {
                    iconView.setImageResource(R.mipmap.marker_select_green)
                }
            } else {
                iconView.setImageResource(R.mipmap.marker_sellrider_green)
            }

        } else if (distance >= 1000 && distance <= 3000) {
            textView.setBackgroundResource(R.drawable.marker_bg_yellow)
            if (riderType != 2) {
                if (orderState == 2) {
                    iconView.setImageResource(R.mipmap.marker_sell_yellow)
                } else {
                    iconView.setImageResource(R.mipmap.marker_select_yellow)
                }
            } else {
                iconView.setImageResource(R.mipmap.marker_sellrider_yellow)
            }

        } else if (distance > 3000) {
            textView.setBackgroundResource(R.drawable.marker_bg_red)
            if (riderType != 2) {
                if (orderState == 2) {
                    iconView.setImageResource(R.mipmap.marker_sell_red)
                } else {
                    iconView.setImageResource(R.mipmap.marker_select_red)
                }
            } else {
                iconView.setImageResource(R.mipmap.marker_sellrider_red)
            }

        }


        return marker
    }

    /**
     * Uses the given order's distance, or orderInfo's distance when order is null, in which case
     * orderInfo must be set. The bands match getMarkerView, so 3000 is still yellow and 3000.5 is
     * red; the icon never changes.
     */
    private fun getUserMarkerView(order: MallOrderListResp?): View {
        val marker = LayoutInflater.from(context).inflate(R.layout.layout_marker_user_mall, null)
        val textView = marker.findViewById<TextView>(R.id.layout_marker_text)
        var iconView = marker.findViewById<ImageView>(R.id.layout_marker_icon)

        var distance = if (order == null) orderInfo!!.distance.toDouble() else order.distance.toDouble()

        iconView.setImageResource(R.mipmap.marker_sell_user)

        if (distance < 1000) {
            textView.setBackgroundResource(R.drawable.marker_bg_greend)
        } else if (distance >= 1000 && distance <= 3000) {
            textView.setBackgroundResource(R.drawable.marker_bg_yellow)
        } else if (distance > 3000) {
            textView.setBackgroundResource(R.drawable.marker_bg_red)
        }

        return marker
    }

    private fun drawMapMarker(results: List<MallOrderListResp>): ArrayList<OverlayOptions> {
        options.clear()

        for (result in results) {
            var view: View? = null
            var location: LatLng? = null

            // Orders with riderStatus 1 or more are placed at ordlat/ordlng. For riderType 2 they
            // use the shop-style view, for other types the customer view.
            if (result.riderStatus >= 1) {
                if (riderType == 2) {
                    view = getMarkerView(result)
                } else {
                    view = getUserMarkerView(result)
                }

                location = LatLng(result.ordlat.toDouble(), result.ordlng.toDouble())
            } else {
                view = getMarkerView(result)
                if (riderType != 2) {
                    location = LatLng(result.selllat.toDouble(), result.selllng.toDouble())
                } else {

                    location = LatLng(result.ordlat.toDouble(), result.ordlng.toDouble())
                }
            }

            var setMarker = BaiduMapUtils.setMarkerView(location!!, view)

            // Visibility is only set for the order matching the current selection when that
            // order's riderStatus is below 1, and the position check uses exact double equality.
            if (currentClickMarker != null) {
                var extraInfo = currentClickMarker!!.extraInfo.getParcelable<MallOrderListResp>(KEY_ORDER)
                if (extraInfo != null && extraInfo!!.orderId == result.orderId) {
                    //不需要增加已选中的marker重复
                    if (extraInfo!!.riderStatus < 1) {
                        var stateOrigin = currentClickMarker!!.position.latitude
                        var stateOriginL = currentClickMarker!!.position.longitude

                        var state = location!!.latitude
                        var stateL = location!!.longitude

                        if (stateOrigin == state && stateOriginL == stateL) {
                            setMarker.visible(false)
                        } else {
                            setMarker.visible(true)
                        }
                    }
                }
            }

            // Each marker carries its own order so the click handlers can read it back under
            // KEY_ORDER.
            val bundle = Bundle()
            bundle.putParcelable(KEY_ORDER, result)
            setMarker.extraInfo(bundle)

            options.add(setMarker)

            val distance = result.distance
        }

        return options
    }

    override fun changeOrderStateSuccess() {
        // Any successful status change reloads the whole list and all markers from the cached
        // coordinates.
        mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 1)
    }

    override fun findRiderChangeOrder(orderId: String?) {
        mPresenter.findRiderChangeOrder(orderId)
    }

    override fun findOrderChangeCallBack(bean: List<ChangeOrderResp>) {
        // The returned list is not read; the rows are only redrawn.
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * A row selection mirrors a marker click: the marker whose stored order has the same orderId
     * goes through markStatusChange, then routes and the row highlight follow.
     */
    override fun orderSelect(item: MallOrderListResp?) {
        orderInfo = item

        if (shopMarkerList != null) {
            shopMarkerList?.forEach {
                val orderLat = it.position.latitude.toString()
                val orderLng = it.position.longitude.toString()
                var orderInfo = it.extraInfo.getParcelable<MallOrderListResp>(KEY_ORDER)

                if (item != null) {
                    if (orderLat.contains(item.selllat) && orderLng.contains(item.selllng.toString())) {

                    }

                    if (item.selllat.contains(orderLat) && item.selllng.contains(orderLng)) {

                    }

                    if (orderLat.contains(item.ordlat) && orderLng.contains(item.ordlng)) {

                    }


                    if (item.ordlat.contains(orderLat) && item.ordlng.contains(orderLng)) {

                    }

                    // Inside this loop, orderInfo is the marker's stored order and hides the field
                    // of the same name. A marker without a stored order makes the !! throw.
                    if (orderInfo!!.orderId == item.orderId) {
                        markStatusChange(it)
                    }
                }
            }
        }

        // This runs even when no marker matched, so the route then uses whatever
        // currentClickMarker held before.
        makeRoutePlan()

        orderStatusChange()

        // item must be non-null; the !! throws otherwise, after orderInfo has already been cleared
        // to null.
        homeAdapter.currentSelectOrder = item?.orderId!!
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * Each overlay is created on the first successful result of its search and then reused;
     * StateToInit takes it off the map but keeps the object.
     */
    private var overlay: BikingRouteOverlayActivity_Mall? = null
    private var overlay_Rider: BikingRouteOverlayActivityTwo_Mall? = null

    /**
     * 线路图属性获取
     */
    var listener: MyOnGetRoutePlanResultListener = object : MyOnGetRoutePlanResultListener() {
        override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {
            // Every error code shows the same toast and leaves the map unchanged.
            if (bikingRouteResult.error !== SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT).show();
            } else if (bikingRouteResult.error === SearchResult.ERRORNO.NO_ERROR) {
                if (bikingRouteResult.getRouteLines().size > 0) {
                    // Both end markers are hidden, and their icons are handed to the overlay just
                    // below as the route's start and end icons.
                    userMarker!!.isVisible = false
                    currentClickMarker!!.isVisible = false
                    if (overlay == null) {
                        overlay = BikingRouteOverlayActivity_Mall(HomeAllActivityFragment.baiduMap!!)
                    }
                    overlay?.let {
                        overlay!!.setStartMarker(currentClickMarker!!.icon)
                        overlay!!.setEndMaker(userMarker!!.icon)
                        val routeLine = bikingRouteResult.getRouteLines().get(0) as BikingRouteLine
                        // The color is based on the straight-line distance between the route's
                        // start and end, not on the route's length; 1500 m, for example, gives the
                        // yellow color.
                        var distance = DistanceUtil.getDistance(routeLine.starting.location, routeLine.terminal.getLocation())
                        Log.e("当前距离", "$distance 米")

                        var distance_Color = getDistanceColor(distance)

                        overlay!!.setLineColor(distance_Color)
                        // Only the first route line is drawn, even when the search returns
                        // several.
                        overlay!!.setData(bikingRouteResult.getRouteLines().get(0) as BikingRouteLine)
                        overlay!!.addToMap()
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow for the rider route, but hides the rider marker instead of userMarker
     * and always uses one fixed line color. The hidden rider marker is what makes initMyMark
     * request this route again on later fixes.
     */
    var listener_Rider: MyOnGetRoutePlanResultListener = object : MyOnGetRoutePlanResultListener() {
        override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {
            if (bikingRouteResult.error !== SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT).show();
            } else if (bikingRouteResult.error === SearchResult.ERRORNO.NO_ERROR) {
                if (bikingRouteResult.getRouteLines().size > 0) {
                    HomeAllActivityFragment.riderMarker!!.isVisible = false
                    currentClickMarker!!.isVisible = false
                    if (overlay_Rider == null) {
                        overlay_Rider = BikingRouteOverlayActivityTwo_Mall(HomeAllActivityFragment.baiduMap!!)
                    }
                    overlay_Rider?.let {
                        overlay_Rider!!.setStartMarker(HomeAllActivityFragment.riderMarker!!.icon)
                        overlay_Rider!!.setEndMaker(currentClickMarker!!.icon)
                        val routeLine = bikingRouteResult.getRouteLines().get(0) as BikingRouteLine
                        val distance = DistanceUtil.getDistance(routeLine.starting.location, routeLine.terminal.getLocation())
                        Log.e("当前距离", "$distance 米")

                        overlay_Rider!!.setLineColor(R.color.color_blue_e6)
                        overlay_Rider!!.setData(bikingRouteResult.getRouteLines().get(0) as BikingRouteLine)
                        overlay_Rider!!.addToMap()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshOrder(event: MallOrderRefreshEvent) {
        // autoRefresh fires the refresh listener installed in initListener, and that listener
        // sends the fetch.
        home_swipeRefreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun emptyTextRefresh(event: String) {
        if (!TextUtils.isEmpty(event)) {
            var emptyView = homeAdapter.getEmptyView()
            emptyView?.let {
                var emptyText = it.findViewById<TextView>(R.id.empty_text)
                if (!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus.equals("0")) {
                    emptyText.text = "暂无订单"
                } else {
                    emptyText.text = "下班状态无法查看订单"
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun needForceUpdate(url: String?) {
        // Passing "1" makes the dialog impossible to dismiss and hides the later button;
        // needUpdate passes "0" for a dismissible dialog. A null url makes the !! throw.
        showDialog(url!!, "1")
    }

    override fun needUpdate(url: String?) {
        showDialog(url!!, "0")
    }

    override fun dontNeedUpdate() {
    }

    var dialog: AlertDialog? = null

    /**
     * Any earlier dialog is dismissed before the field is replaced, so at most one update dialog
     * is showing at a time.
     */
    private fun showDialog(url: String, isForceUpdate: String) {

        val builder = AlertDialog.Builder(context, R.style.UpVersionDialog)
        val main = layoutInflater.inflate(R.layout.up_version_dialog, null)
        builder.setView(main)
        main.findViewById<TextView>(R.id.tv_update_immediately).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Tapping update opens the url with ACTION_VIEW and does not dismiss the dialog.
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

        })

        val tvUpdateLater = main.findViewById<TextView>(R.id.tv_update_later)
        tvUpdateLater.setOnClickListener {
            dismissUpVersionDialog()
        }
        dialog?.dismiss()
        // A new dialog is built for each call so it shows this call's layout.
        dialog = builder.create()
        dialog?.let {
            if ("1" == isForceUpdate) {
                it.setCanceledOnTouchOutside(false)
                it.setCancelable(false)
                tvUpdateLater.setVisibility(View.GONE)
            } else if ("0" == isForceUpdate) {
                it.setCanceledOnTouchOutside(true)
                it.setCancelable(true)
                tvUpdateLater.setVisibility(View.VISIBLE)
            }

            it.show()
        }
    }

    fun dismissUpVersionDialog() {

        if (dialog != null) {
            dialog?.let {
                it.dismiss()
            }

        }
    }

    override fun onDestroy() {
        // Both searches are released and set to null, so a later draw call would create fresh
        // instances.
        planRoute?.destroy()
        planRoute = null
        planRoute_Rider?.destroy()
        planRoute_Rider = null
        super.onDestroy()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    var riderToSell = 200

    /**
     * Returns a color resource id for setLineColor, using the same bands as the marker views. It
     * returns 0 only when no band matches, which only a NaN distance can cause.
     */
    private fun getDistanceColor(distance: Double): Int {
        if (distance < 1000) {
            return R.color.color_green_a0
        } else if (distance >= 1000 && distance <= 3000) {
            return R.color.color_ffffbf2e
        } else if (distance > 3000) {
            return R.color.text_discount_price
        }

        return 0
    }

}
