/*
 * Shows ranking lists as three SmallRankingFragment pages in a ViewPager. Setup is deferred to
 * fetchData, and pages are built only when UserInfoUtils.regionId is not null. A dialog chooses
 * one of three types and stores the choice as the 1-based mSexType. The selected page refreshes
 * with mSexType both after each dialog choice and on each page change.
 */
package com.talvirio.liferider.mine.fragment

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.talrera.base.app.library.BaseLazyFragment
import com.talvirio.liferider.R
import com.talvirio.liferider.commdialog.ChooseRunTypeDialog
import com.talvirio.liferider.mine.adapter.RankListFragmentAdapter
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.presenter.RankListPresenter
import com.talvirio.liferider.mine.view.IRankList

import kotlinx.android.synthetic.main.fragment_rank_list.*

/*
  "排行榜"界面
 */
class RankListFragmentKt : BaseLazyFragment<IRankList, RankListPresenter>(), IRankList {

    companion object {
        fun newInstance() = RankListFragmentKt().apply {
            val args = Bundle()
            arguments = args
        }
    }
    // Page indexes passed to SmallRankingFragment.newInstance, in the same order as the tab titles
    // given to the adapter.
    val today = 0
    val month = 1
    val history = 2
    val fragments = ArrayList<SmallRankingFragment>()
    // 1-based index into mSexs, so the default 1 selects the first entry.
    var mSexType: Int = 1
    private val mSexs: List<String> = listOf("外卖","跑腿","商城")


    override fun createPresenter(): RankListPresenter {
        return RankListPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rank_list
    }

    // Left empty because setup runs in fetchData.
    override fun init(view: View, savedInstanceState: Bundle?) {
    }

    // The choice listener is always attached. With a null regionId no pages exist, so a dialog
    // choice only changes the label.
    override fun fetchData() {
        initListener()
        if (UserInfoUtils.regionId != null) {
            initShow()
        }
    }
    /*
        监听
     */
    private fun initListener() {
        ranklist_choice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                chooseRunType()
            }

        })
    }



    private fun initShow() {

        fragments.add(SmallRankingFragment.newInstance(today))
        fragments.add(SmallRankingFragment.newInstance(month))
        fragments.add(SmallRankingFragment.newInstance(history))
        vp_ranklist.setNoScroll(false)
        // A limit of 2 around the current page keeps all three pages alive.
        vp_ranklist.offscreenPageLimit = 2
        vp_ranklist.adapter = RankListFragmentAdapter(childFragmentManager, fragments, arrayOf("今日", "本周", "本月"))
        vp_ranklist.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Each newly selected page reloads with the current type.
                fragments[position].autoRefresh(mSexType)
            }
        })
    }

    private fun chooseRunType() {
        // mSexType - 1 converts back to the 0-based position, which picks the preselected label.
        var dialog: ChooseRunTypeDialog = ChooseRunTypeDialog(
            context,
            R.style.dialog_style,
            mSexs,
            mSexs[mSexType - 1]
        )
        dialog.setOnTablewareSelectedClickListener(object : ChooseRunTypeDialog.onTablewareSelectedCallBack{
            override fun onTablewareSelectedClicked(position: Int) {
                // Stores the 0-based position as 1-based, so position 2 becomes 3.
                mSexType = position + 1
                // getOrNull returns null instead of throwing when the pages were never built.
                fragments.getOrNull(vp_ranklist.currentItem)?.autoRefresh(mSexType)
                ranklist_choice.text = mSexs[position]
            }
        })
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

    }

}
