/*
 * Shows one announcement, fetched by id through AnnounceDetailPresenter and bound into the
 * data-binding layout rooted at detail_scroll_parent. gotoPage stores the id under NOTICE_ID. Both
 * init and onNewIntent pass the current intent to onFetchData, so a reused instance reloads for a
 * new id. While loading, a skeleton screen covers detail_parent, and the IAnnounceDetail callbacks
 * show and hide it. PageHolderHelp provides the error view that takes the presenter's failure
 * reason.
 */
package com.talvirio.liferider.announces.activitity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.talrera.base.app.library.BaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean
import com.talvirio.liferider.announces.presenter.AnnounceDetailPresenter
import com.talvirio.liferider.announces.view.IAnnounceDetail
import com.talvirio.liferider.databinding.ActivityPlatformAnnounceDetailBinding
import com.talvirio.liferider.loadsir.PageHolderHelp
import com.talvirio.liferider.utils.ImmersionUtils

/**
 * 公告详情
 */
class PlatformAnnounceDetailActivity : BaseActivity<IAnnounceDetail, AnnounceDetailPresenter>(), IAnnounceDetail {

    private lateinit var mBinding: ActivityPlatformAnnounceDetailBinding

    private lateinit var mPageHelper: PageHolderHelp

    private lateinit var mScreen: SkeletonScreen

    override fun init() {
        // The view must be the root of a data-binding layout, and the result of bind is asserted
        // to be non-null.
        mBinding = DataBindingUtil.bind(findViewById<NestedScrollView>(R.id.detail_scroll_parent))!!
        initToolBar()
        initHolders()
        onFetchData(intent)
    }

    private fun initToolBar() {
        tvTitle.text = "消息详情"
        tvTitle.setTextColor(Color.WHITE)
        ivBack.setImageResource(R.mipmap.rider_orderhistory_back)
        val color = ContextCompat.getColor(this, R.color.color_5172e6)
        ImmersionUtils.setStatusBarColor(window, color)
        rlToolbar.setBackgroundColor(color)
    }

    /**
     * 加载和空视图
     */
    private fun initHolders() {
        val pView = findViewById<ConstraintLayout>(R.id.detail_parent)
        val context = pView.context
        mPageHelper = PageHolderHelp.getDefaultHelp(pView)
        val clr = ContextCompat.getColor(context, R.color.text_999999)
        val empty = mPageHelper.emptyInfo
        empty.tips = "暂无通知"
        empty.setTipsTextColor(clr)
        val error = mPageHelper.errorInfo
        error.tips = "服务器出了一点小问题"
        error.setTipsTextColor(clr)
        // The holder starts in the success state so the content view exists, and the skeleton
        // bound just after this covers it until the data arrives.
        mPageHelper.showSuccess()
        // 骨架屏
        mScreen = Skeleton.bind(pView)
            .load(R.layout.activity_platform_announce_detail_skeleton)
            .duration(3000)
            .color(R.color.white)
            .show()
    }

    override fun createPresenter() = AnnounceDetailPresenter()

    override fun getLayoutId() = R.layout.activity_platform_announce_detail

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps the activity's intent in step with the latest delivery, so later reads
        // of intent see the new id.
        setIntent(intent)
        onFetchData(intent)
    }

    /**
     * 获取数据并渲染
     */
    private fun onFetchData(intent: Intent?) {
        intent?.let {
            // When the extra is absent, -1 is passed to the presenter unchanged.
            val noticeId = it.getIntExtra(NOTICE_ID, -1)
            mPresenter.getAnnounceDetail(noticeId)
        }
    }

    override fun onFetchLoading() {
        mScreen.show()
    }

    override fun onFetchDetailSuccess(data: PlatformAnnounceBean) {
        // 绑定值
        mBinding.bean = data
        // Hiding the skeleton after the bean is bound shows the filled layout rather than empty
        // fields.
        mScreen.hide()
    }

    override fun onFetchDetailFailed(reason: String) {
        mScreen.hide()
        mPageHelper.showErrorWithMsg(reason)
    }

    companion object{

        private const val NOTICE_ID = "NOTICE_ID"

        fun gotoPage(context: Context, noticeId: Int) {
            val intent = Intent(context, PlatformAnnounceDetailActivity::class.java)
            intent.putExtra(NOTICE_ID, noticeId)
            context.startActivity(intent)
        }
    }


}
