/*
 * Shows a rider's assemble orders both as a list and as markers on a Baidu map held in
 * HomeAllActivityFragment's companion (baiduMap, mapView, riderMarker). Location fixes enter
 * through homeCallback, which stores coordinates in RiderApplication, starts the first order fetch
 * and moves the rider marker. Results come back through fetchOrderesSuccess, which rebuilds the
 * shop markers and the adapter's data. Choosing an order, by tapping a marker or a list row,
 * enlarges its marker, starts an asynchronous biking route search and highlights the row; one of
 * two route listeners then draws an overlay. StateToInit undoes all selection visuals and runs
 * before a new selection and after every reload.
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
import com.talvirio.liferider.mine.adapter.HomeAdapter_Assemble
import com.talvirio.liferider.mine.callback.MyOnGetRoutePlanResultListener
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.resp.AssembleOrderListResp
import com.talvirio.liferider.mine.event.AssembleOrderRefreshEvent
import com.talvirio.liferider.mine.fragment.HomeAllActivityFragment.Companion.baiduMap
import com.talvirio.liferider.mine.fragment.HomeAllActivityFragment.Companion.mapView
import com.talvirio.liferider.mine.fragment.HomeAllActivityFragment.Companion.riderMarker
import com.talvirio.liferider.mine.map.assemble.BikingRouteOverlayActivityTwo_Assemble
import com.talvirio.liferider.mine.map.assemble.BikingRouteOverlayActivity_Assemble
import com.talvirio.liferider.mine.presenter.HomePresenter_Assemble
import com.talvirio.liferider.mine.view.IHome_Assemble
import com.talvirio.liferider.mine.widget.CusRefreshHeader
import com.talvirio.liferider.utils.BaiduMapUtils

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view (IHome_Assemble), a refresh listener and the adapter's
 * ItemTouchListener, so list actions, network results and map events all meet in this one class.
 */
@Suppress("DEPRECATION", "RedundantSetter")
class HomeActivityFragment_Assemble : BaseFragment<IHome_Assemble, HomePresenter_Assemble>(), IHome_Assemble, OnRefreshListener, HomeAdapter_Assemble.ItemTouchListener {
    /**
     * ItemTouchListener callback for confirming a pick-up. It only forwards the order id; the
     * presenter performs the request.
     */
    override fun sureCatchFood(orderId: String?) {
        mPresenter.riderFinishPick(orderId)
    }

    /**
     * Does nothing. The working refresh handler is the anonymous listener installed in
     * initListener.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {

    }

    /**
     * The selected order, set by marker taps and by orderSelect. Route drawing and
     * getUserMarkerView(null) read it with !!, so a selection must exist before they run.
     */
    private var orderInfo: AssembleOrderListResp? = null
    /**
     * Shop-to-user route overlay. It is created lazily by `listener`, reused afterwards and
     * removed in StateToInit.
     */
    private var overlay: BikingRouteOverlayActivity_Assemble? = null
    /**
     * Rider-to-shop route overlay. It is created lazily by listener_Rider and removed in
     * StateToInit.
     */
    private var overlay_Rider: BikingRouteOverlayActivityTwo_Assemble? = null
    /**
     * Separate search instance for rider routes, so its result goes to listener_Rider while
     * planRoute's goes to `listener`. Both instances are destroyed in onDestroy.
     */
    private var planRoute_Rider: RoutePlanSearch? = null
    /**
     * One marker for the selected order's user location. It is added on first use, repositioned
     * afterwards and hidden by StateToInit.
     */
    private var userMarker: Marker? = null
    /**
     * The update dialog currently shown, if any; showDialog dismisses and replaces it.
     */
    var dialog: AlertDialog? = null
    override fun createPresenter(): HomePresenter_Assemble {
        return HomePresenter_Assemble()
    }

    /**
     * Bundle key under which each shop marker carries its order. Every reader of a marker's
     * extraInfo uses this key.
     */
    var KEY_ORDER = "order"
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Backing list of the adapter. fetchOrderesSuccess clears and refills this same instance
     * rather than assigning a new list.
     */
    var data: ArrayList<AssembleOrderListResp> = ArrayList()
    var homeAdapter: HomeAdapter_Assemble = HomeAdapter_Assemble(data)
    /**
     * Read from cache in init (default -1). The value 2 switches marker icons, marker positions
     * and route choice; the initial 1 only holds until init runs.
     */
    var riderType = 1
    /**
     * riderType is loaded before the adapter is told about it. initView must run before
     * initListener because both touch the refresh layout and the adapter's empty view.
     */
    override fun init(view: View?, savedInstanceState: Bundle?) {
        riderType = SPUtil.getInstance().getCache("rider_type", -1)
        homeAdapter.setOrderType(1)
        homeAdapter.setCurrentRiderType(riderType)
        initView()
        initListener()
    }

    private fun initListener() {
        // Updates the empty-list text from workerStatus first: only "0" gives the no-orders
        // message, and anything else, empty included, gives the off-duty message. It fetches only
        // when LocationService has a fix, but sends the coordinates stored in RiderApplication.
        // Without a fix it ends the refresh at once so the header does not spin forever.
        home_swipeRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                val nowLocation = LocationService.getInstance().currentLocation
                val emptyView = homeAdapter.emptyView
                val textView = emptyView.findViewById<TextView>(R.id.empty_text)
                if ((!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus.equals("0"))) {
                    textView.text = "暂无订单"
                } else {
                    textView.text = "下班状态无法查看订单"
                }
                if (nowLocation != null) {
                    UserInfoUtils.getRiderType()
                    mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 1)
                } else {
                    home_swipeRefreshLayout.finishRefresh()
                }
            }
        })

    }

    /**
     * Reused list of marker options. drawMapMarker clears and refills it on each call, so the list
     * it returns is shared and is overwritten by the next call.
     */
    var options = ArrayList<OverlayOptions>()
    /**
     * The highlighted shop marker, scaled to 1.2. Route searches use its position as the start or
     * the end. Markers are recreated on every reload, so initCurrentMarker rebinds this field to
     * the new one.
     */
    private var currentClickMarker: Marker? = null
    /**
     * Installs both map listeners and needs baiduMap to be non-null.
     */
    fun initMarkAndMapClick() {
        baiduMap!!.setOnMarkerClickListener(markClickListener)
        baiduMap!!.setOnMapClickListener(baiduMapListener)
    }


    /**
     * Reacts only to markers whose extraInfo holds an order under KEY_ORDER. orderInfo is set
     * first and markStatusChange runs next, so that makeRoutePlan sees the new order and the new
     * currentClickMarker. Returning false reports the click as not consumed.
     */
    var markClickListener = BaiduMap.OnMarkerClickListener {
        val extraInfo = it.extraInfo
        if (extraInfo != null) {
            val parcelable = extraInfo.getParcelable<AssembleOrderListResp>(KEY_ORDER)
            if (parcelable != null) {
                orderInfo = parcelable
                markStatusChange(it)
                makeRoutePlan()
                orderStatusChange()
            }
        }
        false

    }

    fun removeMarkAndMapClick() {
        baiduMap!!.removeMarkerClickListener(markClickListener)
    }

    private var startToEnd_Rider: BikingRoutePlanOption? = null
    private var startToEnd: BikingRoutePlanOption? = null
    private var planRoute: RoutePlanSearch? = null
    private var isRefresh = true
    @Deprecated(message = "地方错了")
    private fun showOperateDialog() {
        val operateDialog = OperateDialog(context)
        operateDialog.show()
    }

    /**
     * Highlights the list row whose orderId matches orderInfo. It needs orderInfo to be non-null.
     */
    private fun orderStatusChange() {
        homeAdapter.setCurrentSelectOrder(orderInfo!!.orderId.toString())
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * Chooses the route. For riderType 2, every branch ends in drawLine_RiderToShop. For other
     * types, riderStatus of 1 or more gives the rider-to-shop line, and a null status or one below
     * 1 gives the shop-to-user path. Example: riderType 1 with riderStatus "0" gives
     * drawPath_UserToShop; with "2" it gives drawLine_RiderToShop. riderStatus is parsed with
     * toInt, so a non-numeric value throws.
     */
    private fun makeRoutePlan() {
        if (orderInfo != null) {
            val riderStatus = orderInfo!!.riderStatus
            if (riderType == 2 && currentClickMarker != null && HomeAllActivityFragment.riderMarker != null && (riderStatus == null || riderStatus.toInt() < 1)) {
                drawLine_RiderToShop()
            } else if (riderStatus != null && riderStatus.toInt() >= 1) {
                drawLine_RiderToShop()
            } else {
                if (riderType != 2) {
                    drawPath_UserToShop()
                } else {
                    drawLine_RiderToShop()
                }
            }
        }
    }

    /**
     * Restores normal size and visibility on the selected marker (route listeners hide it), hides
     * the user marker, shows the rider marker again and removes both overlays. It does not clear
     * currentClickMarker, so the previous selection is still referenced afterwards.
     */
    fun StateToInit() {
        if (currentClickMarker != null) {
            currentClickMarker!!.scaleY = 1f
            currentClickMarker!!.scaleX = 1f
            currentClickMarker!!.isVisible = true
        }
        if (userMarker != null) {
            userMarker!!.isVisible = false
        }
        if (HomeAllActivityFragment.riderMarker != null) {
            HomeAllActivityFragment.riderMarker!!.isVisible = true
        }
        if (overlay != null) {
            overlay!!.removeFromMap()
        }
        if (overlay_Rider != null) {
            overlay_Rider!!.removeFromMap()
        }
    }

    private fun drawPath_RiderToShop() {
        if (orderInfo != null) {
            val latLng: LatLng?
            if (userMarker == null) {
                val markerView = getUserMarkerView(null)
                latLng = LatLng(orderInfo!!.userLat!!.toDouble(), orderInfo!!.userLng!!.toDouble())
                val options = BaiduMapUtils.setMarkerView(latLng, markerView)
                userMarker = baiduMap!!.addOverlay(options) as Marker
            } else {
                latLng = LatLng(orderInfo!!.userLat!!.toDouble(), orderInfo!!.userLng!!.toDouble())
                userMarker!!.position = latLng
            }
            //"\u5f53\u524d\u4f4d\u7f6e"
            val startNode = PlanNode.withLocation(HomeAllActivityFragment.riderMarker!!.position)
            //"\u7528\u6237\u5730\u5740"
            val endNode = PlanNode.withLocation(userMarker!!.position)
            if (planRoute == null) {
                planRoute = RoutePlanSearch.newInstance()
            }
            planRoute!!.setOnGetRoutePlanResultListener(listener)
            if (startToEnd == null) {
                startToEnd = BikingRoutePlanOption()
            }
            startToEnd!!.from(startNode).to(endNode)
            val bikingSearch = planRoute!!.bikingSearch(startToEnd)
            Log.e("路径规划", bikingSearch.toString() + "--")
        }
    }

    /**
     * Puts the user marker at orderInfo's userLat/userLng, then searches a biking route from the
     * selected shop marker to it; the result arrives in `listener`. It requires currentClickMarker
     * to be non-null and numeric coordinate strings.
     */
    private fun drawPath_UserToShop() {
        if (orderInfo != null) {
            val latLng: LatLng?
            if (userMarker == null) {
                val markerView = getUserMarkerView(null)
                latLng = LatLng(orderInfo!!.userLat!!.toDouble(), orderInfo!!.userLng!!.toDouble())
                val options = BaiduMapUtils.setMarkerView(latLng, markerView)
                userMarker = baiduMap!!.addOverlay(options) as Marker
            } else {
                latLng = LatLng(orderInfo!!.userLat!!.toDouble(), orderInfo!!.userLng!!.toDouble())
                // The icon is rebuilt on reuse because its color depends on the selected order's
                // distanceShopToUser, which differs from one order to the next.
                userMarker!!.icon = BitmapDescriptorFactory.fromView(getUserMarkerView(null))
                userMarker!!.position = latLng
            }
            val startNode = PlanNode.withLocation(currentClickMarker!!.getPosition())
            //"\u7528\u6237\u5730\u5740"
            val endNode = PlanNode.withLocation(userMarker!!.position)
            if (planRoute == null) {
                planRoute = RoutePlanSearch.newInstance()
            }
            planRoute!!.setOnGetRoutePlanResultListener(listener)
            if (startToEnd == null) {
                startToEnd = BikingRoutePlanOption()
            }
            // The same option object is reused; from and to are overwritten on every call.
            startToEnd!!.from(startNode).to(endNode)
            // The search is asynchronous. Its return value is only logged, and drawing happens in
            // the result listener.
            val bikingSearch = planRoute!!.bikingSearch(startToEnd)
            Log.e("路径规划", bikingSearch.toString() + "--")
        }
    }

    /**
     * Selecting the first marker simply scales it to 1.2. Selecting a different marker first runs
     * StateToInit to clear the old routes and visibility, then shrinks the old marker and enlarges
     * the new one. Tapping the same marker again changes nothing except re-centering. The map
     * always animates to the marker.
     */
    private fun markStatusChange(it: Marker) {
        if (currentClickMarker == null) {
            currentClickMarker = it
            it.scaleY = 1.2f
            it.scaleX = 1.2f
        } else {
            if (currentClickMarker!!.id != it.id) {
                StateToInit()
                if (currentClickMarker != null) {
                    currentClickMarker!!.scaleY = 1f
                    currentClickMarker!!.scaleX = 1f
                }
                it.scaleY = 1.2f
                it.scaleX = 1.2f
                currentClickMarker = it

            }
        }
        LocationUtil.animateStatus(it.position, baiduMap!!)
    }

    /**
     * Sets up the refresh header timing, binds the adapter and attaches an empty view. The empty
     * view's text reflects workerStatus at creation time; later changes arrive through
     * emptyTextRefresh or a pull-to-refresh.
     */
    private fun initView() {
        val header = CusRefreshHeader(context)
        header.setAnimDelayTime(500)
        header.setDelayTime(0)
        home_swipeRefreshLayout.setRefreshHeader(header)
        val listener = OnRefreshListener { }
        home_recylcerview.adapter = homeAdapter
        home_recylcerview.layoutManager = LinearLayoutManager(home_recylcerview.context)
        homeAdapter.setOrderCancelListener(this)
        homeAdapter.bindToRecyclerView(home_recylcerview)
        val inflate = View.inflate(context, R.layout.empty_textview, null)
        val textView = inflate.findViewById<TextView>(R.id.empty_text)
        if ((!TextUtils.isEmpty(RiderApplication.workerStatus) && RiderApplication.workerStatus.equals("0"))) {
            textView.text = "暂无订单"
        } else {
            textView.text = "下班状态无法查看订单"
        }
        homeAdapter.setEmptyView(inflate)
        Log.e("小米id", "" + MiPushClient.getRegId(context))
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * Destroys both search instances and nulls them. A later draw call would lazily create fresh
     * ones.
     */
    override fun onDestroy() {
        planRoute?.destroy()
        planRoute = null
        planRoute_Rider?.destroy()
        planRoute_Rider = null
        super.onDestroy()
    }

    /**
     * Pushes the location and upload intervals from RiderApplication to the app's location client
     * when one exists. Both values must be integer strings, or toInt throws.
     */
    override fun commentConfigCallBack() {
        val mApp: RiderApplication = context!!.applicationContext as RiderApplication
        val mClient = mApp.mClient
        if (mClient != null) {
            mClient.setInterval(RiderApplication.locationInterval.toInt(), RiderApplication.locationUploadInterval.toInt())
        }
    }

    /**
     * Only stops the refresh spinner; the list and markers stay as they were.
     */
    override fun findOrderErrorCallBack() {
        if (home_swipeRefreshLayout.isRefreshing) {
            home_swipeRefreshLayout.finishRefresh()
        }
    }

    /**
     * 到达商家
     */
    override fun arriveShop(order: AssembleOrderListResp?) {
        // A null order sends nothing; otherwise only orderId reaches the presenter.
        if (order != null) {
            //骑手状态变化
            val nowLocation = LocationService.getInstance().currentLocation
            val latLng = LatLng(order.sellLat!!.toDouble(), order.userLng!!.toDouble())
            val distance = if (nowLocation != null) DistanceUtil.getDistance(LatLng(nowLocation.latitude, nowLocation.longitude), latLng) else null;
            val apartShopUser = if (order.distanceShopToUser != null) order.distanceShopToUser!!.toDouble() else 0.0
            mPresenter.riderArriveShop(order.orderId)
        }
    }

    /**
     * 到达用户
     */
    override fun finishOrder(orderID : String?) {
        // Forwards the delivery-finished action for this order id to the presenter.
        mPresenter.riderFinishSend(orderID)
    }


    /**
     * Creates the rider marker on the first fix and moves it on later ones. An invisible rider
     * marker means listener_Rider has drawn a route, so the line is redrawn from the new position;
     * in that state currentClickMarker is already set.
     */
    private fun initMyMark(location: BDLocation) {
        if (HomeAllActivityFragment.riderMarker == null) {
            val llA = LatLng(location.latitude, location.longitude)
            val options = BaiduMapUtils.setMarker(llA, R.mipmap.marker_rider)
            HomeAllActivityFragment.riderMarker = baiduMap?.addOverlay(options) as Marker
        } else {
            HomeAllActivityFragment.riderMarker!!.position = LatLng(location.latitude, location.longitude)
        }
        if (!HomeAllActivityFragment.riderMarker!!.isVisible) {
            drawLine_RiderToShop()
        }
    }

    /**
     * Searches a route from the rider marker to the selected marker; both must be non-null. The
     * result is delivered to listener_Rider.
     */
    private fun drawLine_RiderToShop() {
        //"\u5f53\u524d\u4f4d\u7f6e"
        val startNode = PlanNode.withLocation(HomeAllActivityFragment.riderMarker!!.position)
        val endNode = PlanNode.withLocation(currentClickMarker!!.position)
        if (planRoute_Rider == null) {
            planRoute_Rider = RoutePlanSearch.newInstance()
        }
        planRoute_Rider!!.setOnGetRoutePlanResultListener(listener_Rider)
        if (startToEnd_Rider == null) {
            startToEnd_Rider = BikingRoutePlanOption()
        }
        startToEnd_Rider!!.from(startNode).to(endNode)
        val bikingSearch = planRoute_Rider!!.bikingSearch(startToEnd_Rider)
        Log.e("路径规划", bikingSearch.toString() + "--")
    }

    /**
     * True until the first location arrives. That fix alone re-centers the map at zoom 15 and
     * fetches orders.
     */
    private var needAnimate = true
    /**
     * Each fix updates the shared position fields in RiderApplication and then the rider marker.
     * Only the first fix triggers a fetch; later reloads come from refreshes and state changes.
     */
    fun homeCallback(location: BDLocation?) {
        if (location != null) {
            RiderApplication.currentAddress = location.address.address
            RiderApplication.nowlat = location.latitude
            RiderApplication.nowlog = location.longitude
            RiderApplication.nowcity = location.address.city
        }
        if (needAnimate) {
            LocationUtil.animateStatus(location!!, baiduMap!!, 15f)
            mPresenter.fetchOrderList(location.latitude, location.longitude, 1)
            needAnimate = false
        }
        initMyMark(location!!)
    }

    /**
     * Markers from the last non-empty result. It stays null until the first non-empty result, and
     * clearAllShopMarker removes these markers from the map.
     */
    private var shopMarkerList: ArrayList<Marker>? = null

    /**
     * A non-empty result replaces the markers and data, fits the camera to the new markers and
     * rebinds the selection. An empty result only removes markers and empties data. In both cases
     * the row highlight is cleared, the adapter is refreshed, the route visuals are reset and the
     * spinner stops.
     */
    override fun fetchOrderesSuccess(results: MutableList<AssembleOrderListResp>) {
        if(!results.isEmpty()) {
            clearAllShopMarker()
            data.clear()
            data.addAll(results)
            // drawMapMarker reads the old currentClickMarker to decide visibility, so it must run
            // before initCurrentMarker rebinds it.
            val drawShopOptions = drawMapMarker(results)
            shopMarkerList = baiduMap?.addOverlays(drawShopOptions) as ArrayList<Marker>
            //定位当前商圈
            val updateMap = BaiduMapUtils.setMarkerBounds(shopMarkerList!!, mapView!!)
            if (baiduMap != null) {
                baiduMap!!.animateMapStatus(updateMap)
            }
            initCurrentMarker(shopMarkerList!!)
        }else {
            clearAllShopMarker()
            data.clear()
        }
        homeAdapter.setCurrentSelectOrder("")
        homeAdapter.setNewData(data)
        //重置路径
        StateToInit()
        if (home_swipeRefreshLayout.isRefreshing) {
            home_swipeRefreshLayout.finishRefresh()
        }
    }

    /**
     * Markers were just recreated, so currentClickMarker is rebound to the new marker whose seller
     * coordinates or orderId match it. If nothing matches, it keeps the old reference. Every marker must
     * carry an order with non-null sellLat and sellLng, or this throws.
     */
    private fun initCurrentMarker(shopMarkerList: ArrayList<Marker>) {
        val iterator = shopMarkerList.iterator()
        while (iterator.hasNext()) {
            val nextMarket = iterator.next()
            if (currentClickMarker != null) {
                val latitude = currentClickMarker!!.getPosition().latitude
                val longitude = currentClickMarker!!.getPosition().longitude
                val parcelable = nextMarket.extraInfo.getParcelable<AssembleOrderListResp>(KEY_ORDER)
                val sellLat = parcelable!!.sellLat!!.toDouble()
                val sellLng = parcelable!!.sellLng!!.toDouble()
                val currentOrder = currentClickMarker!!.extraInfo?.getParcelable<AssembleOrderListResp>(KEY_ORDER)
                if (((latitude == sellLat) && (longitude == sellLng)) || (currentOrder != null && currentOrder.orderId == parcelable!!.orderId)) {
                    currentClickMarker = nextMarket
                }
            }
        }
    }

    /**
     * Fetches using the last stored coordinates, whatever RiderApplication holds at that moment.
     */
    fun initData() {
        mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 1)
    }


    /**
     * Removes each marker from the map but keeps the list reference.
     */
    fun clearAllShopMarker() {
        val iterator = shopMarkerList?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                val nextMarket = iterator.next()
                nextMarket.remove()
            }
        }
    }

    /**
     * A tap on empty map deselects only when a marker is selected, and also clears the row
     * highlight. POI taps do nothing.
     */
    val baiduMapListener = object : BaiduMap.OnMapClickListener {
        override fun onMapPoiClick(p0: MapPoi?) {

        }

        override fun onMapClick(latLng: LatLng?) {
            if (currentClickMarker != null) {
                StateToInit()
                homeAdapter.setCurrentSelectOrder("")
                homeAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Colors by distanceRiderToShop in metres: below 1000 is green, 1000 to 3000 inclusive is
     * yellow, above 3000 is red. riderType 2 uses the rider icon set. Example: 2500 gives the
     * yellow background and yellow icon.
     */
    private fun getMarkerView(order: AssembleOrderListResp): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_marker_mall, null)
        val view = inflate.findViewById<TextView>(R.id.layout_marker_text)
        val image = inflate.findViewById<ImageView>(R.id.layout_marker_icon)
        val orderStatus = order.orderStatus!!.toInt()
        val distance = order.distanceRiderToShop!!.toDouble()
        if (distance < 1000) {
            view.setBackgroundResource(R.drawable.marker_bg_greend)
            if (riderType != 2) {
                image.setImageResource(R.mipmap.marker_sell_green)
            } else {
                image.setImageResource(R.mipmap.marker_sellrider_green)
            }
        } else if (distance >= 1000 && distance <= 3000) {
            view.setBackgroundResource(R.drawable.marker_bg_yellow)
            if (riderType != 2) {
                image.setImageResource(R.mipmap.marker_sell_yellow)
            } else {
                image.setImageResource(R.mipmap.marker_sellrider_yellow)
            }
        } else if (distance > 3000) {
            view.setBackgroundResource(R.drawable.marker_bg_red)
            if (riderType != 2) {
                image.setImageResource(R.mipmap.marker_sell_red)
            } else {
                image.setImageResource(R.mipmap.marker_sellrider_red)
            }
        }
        return inflate
    }

    /**
     * A null order means "use orderInfo", so orderInfo must then be set. It applies the same
     * thresholds to distanceShopToUser; for example, 800 gives the green background. The icon is
     * always the user icon.
     */
    private fun getUserMarkerView(order: AssembleOrderListResp?): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_marker_user_mall, null)
        val view = inflate.findViewById<TextView>(R.id.layout_marker_text)
        val image = inflate.findViewById<ImageView>(R.id.layout_marker_icon)
        val distance: Double
        if (order == null) {
            distance = orderInfo!!.distanceShopToUser!!.toDouble()
        } else {
            distance = order!!.distanceShopToUser!!.toDouble()
        }
        image.setImageResource(R.mipmap.marker_sell_user)
        if (distance < 1000) {
            view.setBackgroundResource(R.drawable.marker_bg_greend)
        } else if (distance >= 1000 && distance <= 3000) {
            view.setBackgroundResource(R.drawable.marker_bg_yellow)
        } else if (distance > 3000) {
            view.setBackgroundResource(R.drawable.marker_bg_red)
        }
        return inflate
    }

    /**
     * Places each order by status. riderStatus of 1 or more puts it at the user location, with the
     * shop view for type 2 and the user view otherwise. Otherwise it uses the shop view, at the
     * shop location for non-2 types and at the user location for type 2. Example: riderType 1 with
     * riderStatus "0" gives a shop icon at sellLat/sellLng.
     */
    private fun drawMapMarker(results: MutableList<AssembleOrderListResp>): ArrayList<OverlayOptions> {
        options.clear()
        var view: View
        var latLng: LatLng
        val iterator: MutableIterator<AssembleOrderListResp> = results.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.riderStatus != null && next.riderStatus!!.toInt() >= 1) {
                if (riderType == 2) {
                    view = getMarkerView(next)
                } else {
                    view = getUserMarkerView(next)
                }
                latLng = LatLng(next.userLat!!.toDouble(), next.userLng!!.toDouble())
            } else {
                view = getMarkerView(next)
                if (riderType != 2) {
                    latLng = LatLng(next.sellLat!!.toDouble(), next.sellLng!!.toDouble())
                } else {
                    latLng = LatLng(next.userLat!!.toDouble(), next.userLng!!.toDouble())
                }
            }
            val markerOption = BaiduMapUtils.setMarkerView(latLng, view)
            // For the selected order while riderStatus is null or below 1, the new marker is
            // created hidden if it sits exactly where the old selected marker was, and visible
            // otherwise.
            if (currentClickMarker != null) {
                val bundle = currentClickMarker!!.extraInfo.getParcelable<AssembleOrderListResp?>(KEY_ORDER)
                if ((bundle != null) && (bundle.orderId == next.orderId)) {
                    if (bundle.riderStatus == null || bundle.riderStatus!!.toInt() < 1) {
                        val latitude = currentClickMarker!!.getPosition().latitude
                        val longitude = currentClickMarker!!.getPosition().longitude
                        if ((latitude == latLng.latitude) && (longitude == latLng.longitude)) {
                            markerOption.visible(false)
                        } else {
                            markerOption.visible(true)
                        }
                    }
                }
            }
            // Each marker carries its own order so click handlers and initCurrentMarker can
            // recover it.
            val bundle = Bundle()
            bundle.putParcelable(KEY_ORDER, next)
            markerOption.extraInfo(bundle)
            options.add(markerOption)
            next.distanceShopToUser
        }
        return options
    }

    /**
     * Any successful state change reloads orders from the stored coordinates, which also resets
     * the selection visuals through fetchOrderesSuccess.
     */
    override fun changeOrderStateSuccess() {
        mPresenter.fetchOrderList(RiderApplication.nowlat, RiderApplication.nowlog, 1)
    }

    /**
     * Row selection. It sets orderInfo and selects, through markStatusChange, the marker whose
     * stored order has the same orderId. If no marker matches, currentClickMarker keeps the
     * previous marker and the route uses it.
     */
    override fun orderSelect(item: AssembleOrderListResp?) {
        this.orderInfo = item
        if (shopMarkerList != null) {
            val iterator = shopMarkerList!!.iterator()
            while (iterator.hasNext()) {
                val nextMarket = iterator.next()
                val latitude = nextMarket.getPosition().latitude.toString()
                val longitude = nextMarket.getPosition().longitude.toString()
                val parcelable = nextMarket.extraInfo.getParcelable<AssembleOrderListResp>(KEY_ORDER)
                if (item != null) {
                    if (latitude.contains(item.sellLat!!) && longitude.contains(item.sellLng!!)) {
                    }
                    if (item.sellLat!!.contains(latitude) && item.sellLng!!.contains(longitude)) {
                    }
                    if (latitude.contains(item.userLat!!) && longitude.contains(item.userLng!!)) {
                    }
                    if (item.userLat!!.contains(latitude) && item.userLng!!.contains(longitude)) {
                    }
                    if (parcelable!!.orderId == item.orderId) {
                        markStatusChange(nextMarket)
                    }
                }
            }
        }
        //出路径
        makeRoutePlan()
        orderStatusChange()
        homeAdapter.setCurrentSelectOrder(item?.orderId!!)
        homeAdapter.notifyDataSetChanged()
    }

    /**
     * Starts the header's refresh, which runs the handler from initListener and thus a fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshOrder(event: AssembleOrderRefreshEvent) {
        home_swipeRefreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun emptyTextRefresh(event: String) {
        if (!TextUtils.isEmpty(event)) {
            val emptyView = homeAdapter.emptyView
            if (emptyView != null) {
                val textView = emptyView.findViewById<TextView>(R.id.empty_text)
                if ((!TextUtils.isEmpty(RiderApplication.workerStatus)) && (RiderApplication.workerStatus.equals("0"))) {
                    textView.text = "暂无订单"
                } else {
                    textView.text = "下班状态无法查看订单"
                }
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Forced update: the dialog cannot be dismissed and has no later button. url must be non-null.
     */
    override fun needForceUpdate(url: String?) {
        showDialog(url!!, "1")
    }

    /**
     * Optional update: the dialog is dismissable.
     */
    override fun needUpdate(url: String?) {
        showDialog(url!!, "0")
    }

    /**
     * "1" makes the dialog non-cancelable and hides the later button. "0" lets it be dismissed.
     * Each call replaces any earlier dialog with a new one.
     */
    private fun showDialog(url: String, isUpdate: String) {
        val builder = android.app.AlertDialog.Builder(context!!, R.style.UpVersionDialog)
        val view = layoutInflater.inflate(R.layout.up_version_dialog, null)
        builder.setView(view)
        val tv_update_immediately = view.findViewById<TextView>(R.id.tv_update_immediately)
        tv_update_immediately.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the url with ACTION_VIEW. The dialog stays open afterwards.
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        })
        val tv_update_later = view.findViewById<TextView>(R.id.tv_update_later)
        tv_update_later.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismissUpVersionDialog()
            }
        })
        // The old dialog is dismissed and dropped first, so the check below always creates a new
        // dialog.
        dialog?.dismiss()
        dialog = null
        if (dialog == null) {
            dialog = builder.create()
        }
        dialog?.let {
            if ("1" == isUpdate) {
                it.setCanceledOnTouchOutside(false)
                it.setCancelable(false)

                tv_update_later.visibility = View.GONE
            } else if ("0" == isUpdate) {
                it.setCanceledOnTouchOutside(true)
                it.setCancelable(true)

                tv_update_later.visibility = View.VISIBLE
            }
            it.show()
        }
    }

     /**
      * Dismisses the dialog but keeps the reference; showDialog drops it next time.
      */
     fun dismissUpVersionDialog() {
        if (dialog != null) {
             if (dialog != null) {
                 dialog?.dismiss() }
        }
    }

    var riderToSell = 200

    /**
     * Result of the shop-to-user search. On error it only shows a toast. On success it hides the
     * user and selected markers, passes their icons to the overlay as start and end, colors the
     * line by distance and draws the first route line. Both markers must still exist when the
     * result arrives.
     */
    var listener = object : MyOnGetRoutePlanResultListener() {
        override fun onGetBikingRouteResult(result: BikingRouteResult) {
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT).show();
            } else {
                if (result.routeLines.size > 0) {
                    userMarker!!.isVisible = false
                    currentClickMarker!!.isVisible = false
                    if (overlay == null) {
                        overlay = BikingRouteOverlayActivity_Assemble(baiduMap)
                    }
                    overlay!!.setStartMarker(currentClickMarker!!.icon)
                    overlay!!.setEndMaker(userMarker!!.icon)
                    val bikingRouteLine = result.routeLines[0]
                    // This is the straight-line distance between the route's start and terminal,
                    // not the route length. Example: 2500 m gives the yellow color.
                    val distance = DistanceUtil.getDistance(bikingRouteLine.starting.location, bikingRouteLine.terminal.location)
                    Log.e("当前距离", "$distance 米")
                    overlay!!.setLineColor(getDistanceColor(distance))

                    overlay!!.setData((result.routeLines[0] as BikingRouteLine))
                    overlay!!.addToMap()

                }
            }
        }
    }

    /**
     * Result of the rider-route search. It hides the rider and selected markers and draws a fixed
     * blue line. The hidden rider marker is what makes initMyMark redraw this route on each
     * location update.
     */
    var listener_Rider = object : MyOnGetRoutePlanResultListener() {
        override fun onGetBikingRouteResult(result: BikingRouteResult) {
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(context, "当前距离较近，不能规划路线，请自行前往", Toast.LENGTH_SHORT).show();
            } else {
                if (result.routeLines.size > 0) {
                    riderMarker!!.isVisible = false
                    currentClickMarker!!.isVisible = false
                    if (overlay_Rider == null) {
                        overlay_Rider = BikingRouteOverlayActivityTwo_Assemble(baiduMap)
                    }
                    overlay_Rider!!.setStartMarker(riderMarker!!.icon)
                    overlay_Rider!!.setEndMaker(currentClickMarker!!.icon)
                    val bikingRouteLine = result.routeLines[0]
                    val distance = DistanceUtil.getDistance(bikingRouteLine.starting.location, bikingRouteLine.terminal.location)
                    Log.e("当前距离", "$distance 米")
                    overlay_Rider!!.setLineColor(R.color.color_blue_e6)
                    overlay_Rider!!.setData((result.routeLines[0] as BikingRouteLine))
                    overlay_Rider!!.addToMap()
                }
            }
        }
    }

    /**
     * Uses the same thresholds as the marker views and returns a color resource id. Example: 500
     * gives the green color.
     */
    private fun getDistanceColor(distance: Double): Int {
        if (distance < 1000) {
            return R.color.color_green_a0
        } else if (distance >= 1000 && distance <= 3000) {
            return R.color.color_ffffbf2e
        } else if (distance > 3000) {
            return R.color.text_discount_price
        } else {
            return 0
        }
    }

    /**
     * Nothing to do when no update is available.
     */
    override fun dontNeedUpdate() {
    }
}
