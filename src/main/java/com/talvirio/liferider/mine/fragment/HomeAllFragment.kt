/*
 * Hosts three home pages in a tabbed ViewPager over one shared Baidu map, which a switch shows or
 * hides. init builds the tabs and pager first, binds the map to the errands page, styles the map,
 * registers for location updates, and replays a cached fix after one second. Each fix updates the
 * position fields on RiderApplication, animates the camera once, hands the fix to the visible page
 * only on that page's first fix, and moves the rider marker. A page change clears the markers and
 * map clicks of the other two pages before enabling the selected one. The map, marker and MapView
 * live in the companion object and are cleared in onDestroyView.
 */
package com.talvirio.liferider.mine.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ZoomControls

import androidx.viewpager.widget.ViewPager

import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.talrera.base.app.library.BaseFragment
import com.talrera.base.app.library.BasePagerAdapter
import com.talrera.base.app.library.BasePresenter
import com.talrera.base.app.library.BaseView
import com.talrera.common.utils.library.SPUtil
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.location.LocationCallback
import com.talvirio.liferider.location.LocationService
import com.talvirio.liferider.location.LocationUtil
import com.talvirio.liferider.mine.widget.SwitchButton
import com.talvirio.liferider.mine.widget.TabEntity
import com.talvirio.liferider.utils.BaiduMapUtils
import com.talvirio.liferider.utils.MapStyleUtils
import kotlinx.android.synthetic.main.fragment_home_all.*

class HomeAllFragment : BaseFragment<BaseView, BasePresenter<BaseView>>(), LocationCallback {


    var riderType = 1
    // Makes the camera jump to the rider only on the first fix that reaches initLocation.
    private var needAnimate = true
    // One flag per pager index (0, 1, 2), true until that page has received its first location
    // through initLocation.
    val boolArray = ArrayList<Boolean>()


    // Order matters: initView assigns baiduMap, which initMapView reads with !!, so swapping them
    // would throw.
    override fun init(view: View, savedInstanceState: Bundle?) {
        riderType = SPUtil.getInstance().getCache("rider_type", -1)
        // The three flags must exist before any location callback indexes them by page.
        boolArray.add(true)
        boolArray.add(true)
        boolArray.add(true)
        initView()
        initMapView()
        initListener()
        initShow()
    }


    private fun initShow() {
        if (RiderApplication.bdLocationCache != null) {
            // The fix is delivered after one second, and only if the fragment's view still exists
            // then. It can arrive on top of live fixes, because the listener is already
            // registered.
            mapview.postDelayed({
                if (view != null) {
                    initLocation(RiderApplication.bdLocationCache)
                }
            }, 1000)
        }

    }

    private fun initListener() {
        // Paired with unregisterListener in onDestroyView.
        LocationService.getInstance().registerListener(this)
        //地图的显示与隐藏
        setMapVisibility()
        // Status 1 shows the map and its three controls, and any other status hides them. The
        // status is then cached under "map_status".
        switch_botton.setOnSwitchListener(object : SwitchButton.OnSwitchListener {
            override fun onSwitchChange() {
                if (switch_botton.currentStatus == 1) {
                    mapview.visibility = View.VISIBLE
                    iv_location.visibility = View.VISIBLE
                    tv_distance.visibility = View.VISIBLE
                    iv_refresh.visibility = View.VISIBLE
                } else {
                    mapview.visibility = View.GONE
                    iv_location.visibility = View.GONE
                    tv_distance.visibility = View.GONE
                    iv_refresh.visibility = View.GONE
                }
                SPUtil.getInstance().setCache("map_status", switch_botton.currentStatus)
            }
        })
    }

    private fun setMapVisibility() {
        // Always starts with switch status 0 and the map hidden.
        switch_botton.setDefaultStatus(0)
        mapview.visibility = View.GONE
        iv_location.visibility = View.GONE
        tv_distance.visibility = View.GONE
        iv_refresh.visibility = View.GONE
    }


    // Lazy singletons, so the pager list, the page listener and initLocation all work on the same
    // instances.
    val homeFragment: HomeFragment by lazy {
        HomeFragment()
    }
    val homeFragmentMall: HomeFragment_Mall by lazy {
        HomeFragment_Mall()
    }
    val homeFragmentErrands: HomeFragment_Errands by lazy {
        HomeFragment_Errands()
    }
    // Title order must match the order in initFragment, because the tab index is used as the pager
    // index.
    private val mTitles = arrayOf("外卖", "商城", "跑腿")
    private val tabData = ArrayList<CustomTabEntity>()
    private val fragments = ArrayList<BaseFragment<*, *>>()

    private fun initView() {
        initTabViewPager()
        initLietener()
        // Publishes the map through the companion object; baiduMap must be set before bindMap and
        // initMapView use it with !!.
        mapView = mapview
        baiduMap = mapview.map
        // Shows the takeaway tab first.
        home_tab.currentTab = 0

        homeFragmentErrands.bindMap(baiduMap!!)

    }

    private fun initLietener() {
        home_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                home_vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        home_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Example: selecting 1 clears the markers of pages 0 and 2, resets their state and
            // removes their map clicks. It reloads mall data only when boolArray[1] is false,
            // meaning the mall already had its first fix. Otherwise the mall waits for
            // initLocation. Then it enables the mall's map clicks.
            override fun onPageSelected(position: Int) {
                home_tab.currentTab = position
                if (position == 0) {
                    homeFragmentMall.clearAllShopMarker()
                    homeFragmentMall.StateToInit()
                    homeFragmentMall.removeMarkAndMapClick()
                    homeFragmentErrands.clearAllShopMarker()
                    homeFragmentErrands.stateToInit()
                    homeFragmentErrands.removeMarkAndMapClick()
                    if (!boolArray[0]) {
                        homeFragment.initData()
                    }
                    homeFragment.initMarkAndMapClick()

                } else if (position == 1) {
                    homeFragment.clearAllShopMarker()
                    homeFragment.StateToInit()
                    homeFragment.removeMarkAndMapClick()
                    homeFragmentErrands.clearAllShopMarker()
                    homeFragmentErrands.stateToInit()
                    homeFragmentErrands.removeMarkAndMapClick()
                    if (!boolArray[1]) {
                        homeFragmentMall.initData()
                    }
                    homeFragmentMall.initMarkAndMapClick()


                } else if (position == 2) {
                    homeFragment.clearAllShopMarker()
                    homeFragment.StateToInit()
                    homeFragment.removeMarkAndMapClick()
                    homeFragmentMall.clearAllShopMarker()
                    homeFragmentMall.StateToInit()
                    homeFragmentMall.removeMarkAndMapClick()
                    if (!boolArray[2]) {
                        homeFragmentErrands.initData()
                    }
                    homeFragmentErrands.initMarkAndMapClick()
                }
            }
        })
    }


    private fun initTabViewPager() {
        initFragment()
        for (i in mTitles.indices) {
            tabData.add(TabEntity(mTitles[i], 0, 0))
        }
        home_tab.setTabData(tabData)
        val adapter = BasePagerAdapter(childFragmentManager, fragments)
        // With three pages, a limit of 2 keeps every page alive, so none loses its map state while
        // off screen.
        home_vp.offscreenPageLimit = 2
        home_vp.adapter = adapter
    }

    private fun initFragment() {
        // Clearing first avoids duplicate pages and tabs if this runs again.
        fragments.clear()
        tabData.clear()
        fragments.add(homeFragment)
        fragments.add(homeFragmentMall)
        fragments.add(homeFragmentErrands)
    }


    private fun initMapView() {
        val customStylePath = MapStyleUtils.getCustomStyleFilePath(context)
        // Custom styling is applied only when a style file path is returned.
        customStylePath?.let {
            mapview.setMapCustomStylePath(it)
            mapview.setMapCustomStyleEnable(true)
        }
        LocationUtil.initMapSetting(mapview, baiduMap!!)
        mapview.showZoomControls(false)
        // Hides the map's child at index 1 when it is an ImageView or ZoomControls.
        val scaleView = mapview.getChildAt(1)
        if (scaleView != null &&
            (scaleView is ImageView || scaleView is ZoomControls)
        ) {
            scaleView.visibility = View.INVISIBLE
        }
        mapview.showScaleControl(false)
    }

    private fun initMyMark(location: BDLocation) {
        // The first call adds the rider marker to the map, and later calls only move it.
        // onDestroyView resets it to null so a new view adds a fresh one.
        if (riderMarker == null) {
            val markerOptions = BaiduMapUtils.setMarker(
                LatLng(location.latitude, location.longitude),
                R.mipmap.marker_rider
            )
            riderMarker = baiduMap?.addOverlay(markerOptions) as Marker
            return

        }
        riderMarker!!.position = LatLng(location.latitude, location.longitude)
    }

    companion object {
        var baiduMap: BaiduMap? = null
        var riderMarker: Marker? = null

        var mapView: MapView? = null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_all
    }

    override fun createPresenter(): BasePresenter<BaseView>? {
        return null
    }

    // Invoked by LocationService for each fix, and also reached from initShow with the cached fix.
    override fun callback(location: BDLocation?) {
        initLocation(location)
    }

    private fun initLocation(location: BDLocation?) {
        if (location != null) {
            // A null street address is stored as an empty string.
            if (location.address.address == null) RiderApplication.currentAddress = ""
            else RiderApplication.currentAddress = location.address.address
            RiderApplication.nowlat = location.latitude
            RiderApplication.nowlog = location.longitude
            RiderApplication.nowcity = location.address.city
        }
        if (needAnimate) {
            // Zooms to level 15 on the rider.
            LocationUtil.animateStatus(location!!, baiduMap!!, 15.0f)
            needAnimate = false
        }
        // home_vp is null once the view is gone, so late fixes skip the page handling.
        if (home_vp != null) {
            // Only the visible page gets a fix, and only once. Example: if the pager sits on 0
            // while fixes arrive, boolArray[1] stays true. Switching to 1 later skips initData
            // there, so the mall gets data from the next fix through this branch.
            if (home_vp.currentItem == 0 && boolArray[0]) {
                homeFragment.homeCallback(location)
                homeFragment.initMarkAndMapClick()
                boolArray[0] = false
            } else if (home_vp.currentItem == 1 && boolArray[1]) {
                homeFragmentMall.homeCallback(location)
                homeFragmentMall.initMarkAndMapClick()
                boolArray[1] = false
            } else if (home_vp.currentItem == 2 && boolArray[2]) {
                homeFragmentErrands.homeCallback(location)
                homeFragmentErrands.initMarkAndMapClick()
                boolArray[2] = false
            }
            initMyMark(location!!)
        }
    }


    // Stops updates first, then releases the map and clears the static references so nothing keeps
    // using a destroyed MapView.
    override fun onDestroyView() {
        super.onDestroyView()
        LocationService.getInstance().unregisterListener(this)
        baiduMap?.isMyLocationEnabled = false
        riderMarker = null
        mapview.onDestroy()
        baiduMap = null
        mapView = null

    }

}
