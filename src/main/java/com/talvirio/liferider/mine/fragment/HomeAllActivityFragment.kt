/*
 * Hosts the rider home screen: a four-page pager of service fragments sharing one Baidu map, a
 * map/list toggle and a scrolling announcement banner. init builds the pager and map, registers
 * for location updates and starts the map hidden. Each location fix updates the rider marker, and
 * the first fix seen while a page is showing is handed to that page. Changing page clears the
 * markers and map clicks of the other three pages and re-arms the selected one. The map, its
 * BaiduMap and the rider marker live in the companion and are shared until onDestroyView clears
 * them.
 */
package com.talvirio.liferider.mine.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ZoomControls

import androidx.viewpager.widget.ViewPager

import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.talrera.base.app.library.BaseFragment
import com.talrera.base.app.library.BasePagerAdapter
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.SPUtil
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.location.LocationCallback
import com.talvirio.liferider.location.LocationService
import com.talvirio.liferider.location.LocationUtil
import com.talvirio.liferider.mine.presenter.MarqueeAnnouncePresenter
import com.talvirio.liferider.mine.view.IMarqueeAnnounce
import com.talvirio.liferider.mine.widget.SwitchButton
import com.talvirio.liferider.mine.widget.TabEntity
import com.talvirio.liferider.utils.BaiduMapUtils
import com.talvirio.liferider.utils.MapStyleUtils
import com.talvirio.liferider.widgets.MyCommonTabLayout
import com.talvirio.liferider.widgets.PerpetualMarqueeView

import java.util.ArrayList

class HomeAllActivityFragment : BaseFragment<IMarqueeAnnounce, MarqueeAnnouncePresenter>(),
    IMarqueeAnnounce, LocationCallback{
    /**
     * Shared by every instance of this fragment; initView sets the map fields and onDestroyView
     * sets all three back to null.
     */
    companion object {
        var mapView: MapView? = null
        var baiduMap: BaiduMap? = null
        var riderMarker: Marker? = null
    }

    override fun createPresenter(): MarqueeAnnouncePresenter {
        return MarqueeAnnouncePresenter()
    }

    /**
     * Replaced in init by the cached "rider_type" value, which is -1 when nothing is cached.
     */
    var riderType: Int = 1
    /**
     * Cleared after the first location fix reaches initLocation, so the camera is animated to the
     * rider only once per fragment instance.
     */
    private var needAnimate: Boolean = true
    /**
     * One flag per page, in pager order. A true flag means that page has not yet received a
     * location through homeCallback; initLocation clears it. A false flag makes onPageSelected
     * call initData when the page is shown again.
     */
    val boolArray = ArrayList<Boolean>()


    //对应外卖0、商城1、跑腿2、拼团3
    private val mTitles =
        arrayOf("外卖", "商城", "跑腿", "拼团")


    //   对应 实际服务块fragment

    private val tabData = java.util.ArrayList<CustomTabEntity>()
    /**
     * Filled in the same order as mTitles, so a tab index is also the pager index.
     */
    private val fragments = java.util.ArrayList<BaseFragment<*, *>>()


    /**
     * The order matters. initView sets baiduMap, which initMapView dereferences with !!.
     * initListener must run before updateAnnounceBg because it resets the switch that
     * updateAnnounceBg reads.
     */
    override fun init(view: View, savedInstanceState: Bundle?) {
        riderType = SPUtil.getInstance().getCache("rider_type", -1)
        boolArray.add(true)
        boolArray.add(true)
        boolArray.add(true)
        boolArray.add(true)

        initView()
        initMapView()

        initListener()

        initShow()//初始启动

      updateAnnounceBg()

    }

    /**
     * Replays the last cached location about one second after start. The view check skips the
     * replay if the view is gone by then.
     */
    private fun initShow() {
        //如果有定位
        if (RiderApplication.bdLocationCache != null) {
            requireView().findViewById<MapView>(R.id.mapview).postDelayed({
                if (view != null) {
                    initLocation(RiderApplication.bdLocationCache)
                }
            }, 1000)
        }
    }

    /**
     * setMapVisibility runs right after the location listener is registered, so the switch always
     * starts in list mode (0) with the map hidden, whatever "map_status" was saved earlier.
     */
    private fun initListener() {
        LocationService.getInstance().registerListener(this)
        setMapVisibility()
        requireView().findViewById<SwitchButton>(R.id.switch_botton).setOnSwitchListener(object : SwitchButton.OnSwitchListener {
            //地图模式即为1
            override fun onSwitchChange() {
                // Status 1 is map mode and shows the map, location button, distance bar and
                // refresh button. Any other value hides all four.
                val currentStatus = requireView().findViewById<SwitchButton>(R.id.switch_botton).getCurrentStatus()
                //查看首页地图模式
                if (currentStatus == 1) {
                    requireView().findViewById<MapView>(R.id.mapview).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_location).visibility=View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.tv_distance).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_refresh).visibility=View.VISIBLE

                } else {
                    requireView().findViewById<MapView>(R.id.mapview).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.iv_location).visibility=View.GONE
                    requireView().findViewById<LinearLayout>(R.id.tv_distance).visibility=View.GONE
                    requireView().findViewById<ImageView>(R.id.iv_refresh).visibility=View.GONE

                }
                updateAnnounceBg()
                // The chosen status is saved under "map_status" after every toggle.
                SPUtil.getInstance().setCache("map_status",requireView().findViewById<SwitchButton>(R.id.switch_botton).getCurrentStatus())
            }
        })
    }

    /**
     * Puts the switch and the four map-related views into the list-mode state that onSwitchChange
     * uses for status 0.
     */
    private fun setMapVisibility() {
        requireView().findViewById<SwitchButton>(R.id.switch_botton).setDefaultStatus(0)
        requireView().findViewById<MapView>(R.id.mapview).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_location).visibility=View.GONE
        requireView().findViewById<LinearLayout>(R.id.tv_distance).visibility=View.GONE
        requireView().findViewById<ImageView>(R.id.iv_refresh).visibility=View.GONE
    }

    /**
     * The pager must be built before the map fields are set, because homeFragmentErrands is
     * created lazily inside initFragment and then bound to the shared baiduMap here.
     */
    private fun initView(){
        initTabViewPager()
        initLietener()
        mapView = requireView().findViewById<MapView>(R.id.mapview)
        baiduMap =  mapView?.map
        var home_tab = requireView().findViewById<MyCommonTabLayout>(R.id.home_tab)
        home_tab.currentTab = 0
        //跑腿页绑定baiduMap
        homeFragmentErrands.bindMap(baiduMap!!)

    }



    /**
     * Pages are created lazily on first access and then reused, so the pager and the page-change
     * handling act on the same instances.
     */
    val homeFragment by lazy {
        HomeActivityFragment()
    }
    val homeFragmentMall by lazy {
        HomeActivityFragment_Mall()
    }
    val homeFragmentErrands by lazy {
        HomeActivityFragment_Errands()
    }
    val homeFragmentAssemble by lazy {
        HomeActivityFragment_Assemble()
    }
    /**
     * The two listeners keep the tab strip and the pager in step. Selecting a tab moves the pager,
     * and a page change moves the tab strip.
     */
    private fun initLietener(){
        requireView().findViewById<MyCommonTabLayout>(R.id.home_tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                requireView().findViewById<ViewPager>(R.id.home_vp).setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })

        requireView().findViewById<ViewPager>(R.id.home_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<MyCommonTabLayout>(R.id.home_tab).setCurrentTab(position)
                // For each page, the other three pages clear their shop markers, reset their state
                // and drop their marker and map-click handlers before the selected page installs
                // its own. For example, position 2 resets homeFragment, homeFragmentMall and
                // homeFragmentAssemble, then arms homeFragmentErrands. A page reloads with
                // initData only if it has already received its first location.
                when (position) {
                    //外卖
                    0 -> {
                        homeFragmentMall.clearAllShopMarker()
                        homeFragmentMall.StateToInit()
                        homeFragmentMall.removeMarkAndMapClick()
                        homeFragmentErrands.clearAllShopMarker()
                        homeFragmentErrands.stateToInit()
                        homeFragmentErrands.removeMarkAndMapClick()
                        homeFragmentAssemble.clearAllShopMarker()
                        homeFragmentAssemble.StateToInit()
                        homeFragmentAssemble.removeMarkAndMapClick()
                        if (!boolArray[0]) {
                            homeFragment.initData()
                        }
                        homeFragment.initMarkAndMapClick()
                    }
                    //商城
                    1 -> {
                        homeFragment.clearAllShopMarker()
                        homeFragment.StateToInit()
                        homeFragment.removeMarkAndMapClick()
                        homeFragmentErrands.clearAllShopMarker()
                        homeFragmentErrands.stateToInit()
                        homeFragmentErrands.removeMarkAndMapClick()
                        homeFragmentAssemble.clearAllShopMarker()
                        homeFragmentAssemble.StateToInit()
                        homeFragmentAssemble.removeMarkAndMapClick()

                        if(!boolArray[1]){
                            homeFragmentMall.initData()
                        }

                        homeFragmentMall.initMarkAndMapClick()
                    }
                    2 -> {
                        homeFragment.clearAllShopMarker()
                        homeFragment.StateToInit()
                        homeFragment.removeMarkAndMapClick()
                        homeFragmentMall.clearAllShopMarker()
                        homeFragmentMall.StateToInit()
                        homeFragmentMall.removeMarkAndMapClick()
                        homeFragmentAssemble.clearAllShopMarker()
                        homeFragmentAssemble.StateToInit()
                        homeFragmentAssemble.removeMarkAndMapClick()
                        if(!boolArray[2]){
                            homeFragmentErrands.initData()
                        }
                        homeFragmentErrands.initMarkAndMapClick()
                    }
                    3 -> {
                        homeFragment.clearAllShopMarker()
                        homeFragment.StateToInit()
                        homeFragment.removeMarkAndMapClick()
                        homeFragmentErrands.clearAllShopMarker()
                        homeFragmentErrands.stateToInit()
                        homeFragmentErrands.removeMarkAndMapClick()
                        homeFragmentMall.clearAllShopMarker()
                        homeFragmentMall.StateToInit()
                        homeFragmentMall.removeMarkAndMapClick()
                        if(!boolArray[3]){
                            homeFragmentAssemble.initData()
                        }
                        homeFragmentAssemble.initMarkAndMapClick()
                    }

                    else -> {
                    }
                }
            }


            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Builds one TabEntity per title with both icon ids 0. offscreenPageLimit 4 keeps all four
     * pages alive, so their markers can be cleared even while those pages are off screen.
     */
    private fun initTabViewPager() {
        initFragment()
        var length = mTitles.size
        for (i in 0 until length) {
            tabData.add(TabEntity(mTitles[i], 0, 0))
        }
        requireView().findViewById<MyCommonTabLayout>(R.id.home_tab).setTabData(tabData)
        val adapter = BasePagerAdapter(childFragmentManager,fragments)
        requireView().findViewById<ViewPager>(R.id.home_vp).offscreenPageLimit=4
        requireView().findViewById<ViewPager>(R.id.home_vp).adapter = adapter
    }



    /**
     * Clears both lists first, so calling it again does not append duplicate pages or tabs.
     */
    private fun initFragment(){
        fragments.clear()
        tabData.clear()
        fragments.add(homeFragment)
        fragments.add(homeFragmentMall)
        fragments.add(homeFragmentErrands)
        fragments.add(homeFragmentAssemble)
    }




    /**
     * The custom style is applied only when a style file path is returned. The map child at index
     * 1 is hidden only if it is an ImageView or ZoomControls. Any other child there is left alone.
     */
    private fun initMapView() {
        var file_url = MapStyleUtils.getCustomStyleFilePath(requireContext())
        if (file_url != null) {
            requireView().findViewById<MapView>(R.id.mapview).setMapCustomStylePath(file_url)
            requireView().findViewById<MapView>(R.id.mapview).setMapCustomStyleEnable(true)
        }
        LocationUtil.initMapSetting(requireView().findViewById(R.id.mapview),baiduMap!!)
        requireView().findViewById<MapView>(R.id.mapview).apply {
            showZoomControls(false)
            val zoomControls = getChildAt(1)
            if (zoomControls != null) {
                if (zoomControls is ImageView || zoomControls is ZoomControls) {
                    zoomControls!!.visibility = View.INVISIBLE
                }
            }
            showScaleControl(false)
        }

    }

    /**
     * Adds the rider marker once, then only moves it. Because riderMarker is in the companion, it
     * is reused across instances until onDestroyView nulls it.
     */
    private fun initMyMark(location: BDLocation) {

        if (riderMarker == null) {
            riderMarker =
                baiduMap?.addOverlay(
                    BaiduMapUtils.setMarker(
                        LatLng(
                            location.latitude,
                            location.longitude
                        ),
                        R.mipmap.marker_rider
                    )
                ) as Marker
        } else {
            riderMarker?.position = LatLng(
                location.latitude,
                location.longitude
            )
        }

    }


    /**
     * Location updates from LocationService arrive here and follow the same path as the cached
     * location replayed by initShow.
     */
    override fun callback(location: BDLocation?) {
        initLocation(location)
    }


    /**
     * A fix is used only when both its address and address text are non-null. Such a fix updates
     * the shared position and city in RiderApplication, animates the camera to zoom 15 on the
     * first fix, forwards the fix to the current page, and places the rider marker. A fix without
     * an address is ignored entirely.
     */
    private fun initLocation(location: BDLocation?) {
        if (location == null) {
            return
        }
        if (location.getAddress() != null && location.getAddress().address != null) {
            if (!EmptyUtils.isEmpty(location.getAddress())) {
                RiderApplication.currentAddress = location.getAddress().address
            }
            RiderApplication.nowlat = location.latitude
            RiderApplication.nowlog = location.longitude
            RiderApplication.nowcity = location.address.city

            if (needAnimate) {
                LocationUtil.animateStatus(location,baiduMap!!,15F)
                needAnimate = false
            }

            //参数的传递
            if (requireView().findViewById<ViewPager>(R.id.home_vp) != null) {
                // Only the page showing now gets the fix, and only once. For example, on page 1
                // with boolArray[1] true, homeFragmentMall.homeCallback runs and the flag becomes
                // false, so later fixes skip it. Page 0 also re-installs its marker and map-click
                // handlers.
                if (requireView().findViewById<ViewPager>(R.id.home_vp).currentItem == 0 && boolArray[0] == true) {//更新数据
                    //第一pager
                    homeFragment.homeCallback(location)
                    boolArray[0] = false
                    homeFragment.initMarkAndMapClick()
                } else if (requireView().findViewById<ViewPager>(R.id.home_vp).currentItem == 1 && boolArray[1] == true) {
                    //第二pager
                    homeFragmentMall.homeCallback(location)
                    boolArray[1] = false
                } else if (requireView().findViewById<ViewPager>(R.id.home_vp).currentItem == 2 && boolArray[2] == true) {
                    homeFragmentErrands.homeCallback(location)
                    boolArray[2] = false
                } else if (requireView().findViewById<ViewPager>(R.id.home_vp).currentItem == 3) {
                    if(boolArray[3]){
                        homeFragmentAssemble.homeCallback(location)
                        boolArray[3] = false
                    }
                }
            }


            //初始化标志
            initMyMark(location)
        }
    }

    /**
     * Stops location callbacks before the shared map is destroyed, then clears all three companion
     * fields so no stale map or marker is reused.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LocationService.getInstance().unregisterListener(this)
        baiduMap?.isMyLocationEnabled = false
        riderMarker = null
        requireView().findViewById<MapView>(R.id.mapview).onDestroy()
        mapView = null
        baiduMap = null

    }

    /**
     * The announcement list is requested again on every resume.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.getMarqueeList()
    }

    /**
     * Refreshes the banner when the fragment becomes visible, but only if it is already resumed,
     * since onResume covers the other case.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed()) {
            mPresenter.getMarqueeList()
        }
    }
    /**
     * Map mode (status 1) gives the banner its drawable background. List mode makes it
     * transparent.
     */
    private fun updateAnnounceBg() {
        if(requireView().findViewById<SwitchButton>(R.id.switch_botton).getCurrentStatus() == 1){
            requireView().findViewById<PerpetualMarqueeView>(R.id.tv_announcement)
                .setBackgroundResource(R.drawable.bg_platform_announce)
        } else{
            requireView().findViewById<PerpetualMarqueeView>(R.id.tv_announcement).setBackgroundColor(Color.TRANSPARENT)
        }
    }
    /**
     * An empty string hides the banner. A non-empty one shows it with the new text.
     */
    override fun onFetchMarqueeListSuccess(marqueeStr: String) {
        // If the text has not changed and the banner is showing, the method returns early and the
        // marquee view is left as it is.
        if (marqueeStr == requireView().findViewById<PerpetualMarqueeView>(R.id.tv_announcement)?.text?.toString()
            && requireView().findViewById<PerpetualMarqueeView>(R.id.tv_announcement).visibility == View.VISIBLE) {
            return
        }
        if (TextUtils.isEmpty(marqueeStr)) {
            requireView().findViewById<PerpetualMarqueeView>(R.id.tv_announcement).visibility = View.GONE
        } else {
            requireView().findViewById<PerpetualMarqueeView>(R.id.tv_announcement).visibility = View.VISIBLE
            requireView().findViewById<PerpetualMarqueeView>(R.id.tv_announcement).text = marqueeStr
        }
    }


    /**
     * A failed fetch always hides the banner, whatever text it showed before.
     */
    override fun onFetchMarqueeListFailed(reason: String) {
        requireView().findViewById<PerpetualMarqueeView>(R.id.tv_announcement).visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_all
    }


}
