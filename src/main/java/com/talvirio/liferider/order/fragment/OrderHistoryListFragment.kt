/*
 * Hosts a tab strip above a ViewPager of order-history child pages and keeps the two in sync in
 * both directions. When init runs, currentType picks the tab set: 0 gives two tabs, any other
 * value gives four. One child page is built per tab, and each page receives currentType plus its
 * 1-based tab index. setCurrentType only has an effect if it is called before init, because
 * currentType is read once while the tabs and pages are built.
 */
package com.talvirio.liferider.order.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.talrera.base.app.library.BaseLazyFragment
import com.talrera.base.app.library.BaseLazyPagerAdapter
import com.talrera.base.app.library.BasePresenter
import com.talrera.base.app.library.BaseView
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.widget.TabEntity
import com.talvirio.liferider.widgets.MyCommonTabLayout

class OrderHistoryListFragment : BaseLazyFragment<BaseView, BasePresenter<BaseView>>(){

    private val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * Defaults to 1, which gives the four-tab layout; only 0 narrows it to two tabs. It must be
     * non-null when init runs, because initFragments unwraps it with !!.
     */
    var currentType:Int? = 1

    private var tabArr = arrayOf("外卖", "跑腿", "商城", "拼团")

    fun setCurrentType(currentType:Int){
        this.currentType = currentType
    }
    override fun getLayoutId(): Int = R.layout.fragment_order_history


    override fun fetchData() {

    }

    override fun createPresenter(): BasePresenter<BaseView>? = null
    override fun init(view: View?, savedInstanceState: Bundle?) {
        Log.e("初始化了","dawdawda");
        initView()

        initListener()

    }

    private fun initListener(){
        requireView().findViewById<ViewPager>(R.id.history_order_vp_child).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Moves the tab highlight to match a swiped page.
            override fun onPageSelected(position: Int) {
                requireView().findViewById<MyCommonTabLayout>(R.id.history_order_tab).currentTab = position;
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        requireView().findViewById<MyCommonTabLayout>(R.id.history_order_tab).setOnTabSelectListener(object : OnTabSelectListener {
            // Moves the pager when a tab is tapped; together with onPageSelected this keeps both
            // views on the same index.
            override fun onTabSelect(position: Int) {
                requireView().findViewById<ViewPager>(R.id.history_order_vp_child).currentItem = position;

            }
            override fun onTabReselect(position: Int) {

            }
        })
    }

    private fun initView(){
        tabArr = if(currentType == 0){
            arrayOf("外卖", "跑腿")
        }else{
            arrayOf("外卖", "跑腿", "商城", "拼团")
        }

        // Cleared first so that a repeated init does not append duplicate tabs.
        mTabEntities.clear()
        for(ii in tabArr.indices){
            mTabEntities.add(TabEntity(tabArr[ii], R.drawable.bg_white_half_circle, 0))
        }
        requireView().findViewById<MyCommonTabLayout>(R.id.history_order_tab).setTabData(mTabEntities);
        // Fragments must be built after tabArr is chosen, because initFragments checks its size,
        // and before initViewPager, which hands them to the adapter.
        initFragments()
        initViewPager()
    }

    private fun initViewPager(){
        val pagerAdapter = BaseLazyPagerAdapter(childFragmentManager, fragments)
        pagerAdapter.setTitles(tabArr);
        // Keeps every page alive off screen, so switching tabs never recreates a page.
        requireView().findViewById<ViewPager>(R.id.history_order_vp_child).offscreenPageLimit = fragments.size;
        requireView().findViewById<ViewPager>(R.id.history_order_vp_child).adapter = pagerAdapter
    }

    private val fragments = ArrayList<BaseLazyFragment<*, *>>();
    private fun initFragments(){
        // Cleared so that a repeated init rebuilds the list instead of appending to it.
        fragments.clear()

        val orderHistoryListChildFragment = OrderHistoryListChildFragment()
        // The second argument is the tab's 1-based index; for example, with currentType 0 the two
        // pages receive (0, 1) and (0, 2).
        orderHistoryListChildFragment.setCurrentType(currentType!!, 1)
        val orderHistoryListChildFragment2 = OrderHistoryListChildFragment()
        orderHistoryListChildFragment2.setCurrentType(currentType!!, 2)

        fragments.add(orderHistoryListChildFragment);
        fragments.add(orderHistoryListChildFragment2)

        // Page count follows tab count: only the four-tab set adds the pages for indices 3 and 4,
        // so pages stay aligned with the titles taken from tabArr.
        if(tabArr.size == 4){
            val orderHistoryListChildFragment3 = OrderHistoryListChildFragment()
            orderHistoryListChildFragment3.setCurrentType(currentType!!, 3)
            fragments.add(orderHistoryListChildFragment3)
            val orderHistoryListChildFragment4 = OrderHistoryListChildFragment()
            orderHistoryListChildFragment4.setCurrentType(currentType!!, 4)
            fragments.add(orderHistoryListChildFragment4)
        }
    }

}
