/*
 * Shows a two-tab screen of history orders, with a tab strip and a ViewPager holding one list
 * fragment per tabArr entry, in the same index order. init builds the tab data, then the
 * fragments, then the pager adapter over them, and only then wires the listeners, so tab i and
 * page i refer to the same list. Selecting a tab moves the pager and swiping the pager moves the
 * tab, which keeps the two in step.
 */
package com.talvirio.liferider.order.activity

import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.talrera.base.app.library.BaseLazyFragment
import com.talrera.base.app.library.BaseLazyPagerAdapter
import com.talrera.base.app.library.BasePresenter
import com.talrera.base.app.library.BaseView
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.widget.TabEntity
import com.talvirio.liferider.order.fragment.OrderHistoryListFragment
import kotlinx.android.synthetic.main.activity_order_history.*

class OrderHistoryActivity : PushBaseActivity<BaseView,BasePresenter<BaseView>>(){

    // Tab strip entries, one per tabArr title, filled once by initTab.
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val tabArr = arrayOf("完成订单","超时订单")
    // Pages for the pager. Position i must match tabArr[i], so the order in which pages are added
    // matters.
    private val fragments = ArrayList<BaseLazyFragment<*,*>>()

    override fun getLayoutId(): Int {
        return R.layout.activity_order_history
    }

    override fun isNeedToolBar(): Boolean {
        return false
    }

    override fun init() {
        initTab()
        initFragments()
        initViewPager()
        initListener()
    }

    private fun initListener() {
        history_order_back.setOnClickListener {
            this.finish()
        }
        history_order_vp.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                // Mirrors a swipe onto the tab strip. The tab listener below does the reverse,
                // moving the pager when a tab is picked.
                history_order_tab.currentTab = p0
            }

        })

        history_order_tab.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                history_order_vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }

        })
    }


    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        val adapter = BaseLazyPagerAdapter(supportFragmentManager, fragments)
        adapter.setTitles(tabArr)
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not rebuild either list.
        history_order_vp.offscreenPageLimit = 2
        history_order_vp.adapter = adapter
    }

    /**
     * 添加tab
     */
    private fun initTab() {
        val count = tabArr.size
        for (i in 0..(count-1)) {
            mTabEntities.add(TabEntity(tabArr[i], R.drawable.bg_white_half_circle, 0))
        }
        history_order_tab.setTabData(mTabEntities)
    }

    /***
     * 初始化fragment
     */
    private fun initFragments() {
        val finishedOrdersFragment = OrderHistoryListFragment()
        // The first page gets type 1 and the second gets type 0. The add order below puts them at
        // pager positions 0 and 1.
        finishedOrdersFragment.setCurrentType(1)
        val overtimeOrdersFragment = OrderHistoryListFragment()
        overtimeOrdersFragment.setCurrentType(0)
        fragments.add(finishedOrdersFragment)
        fragments.add(overtimeOrdersFragment)
    }

    companion object {

        fun gotoPage(context: Context){
            val intent = Intent(context, OrderHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }
}
