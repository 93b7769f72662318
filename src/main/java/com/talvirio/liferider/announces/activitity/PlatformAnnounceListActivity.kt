/*
 * Announcement list screen. The presenter loads pages on refresh and on load-more, then answers
 * through the three IAnnounceList callbacks. Those callbacks stop the refresh layout's spinner and
 * replace the adapter's list.
 */
package com.talvirio.liferider.announces.activitity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.announces.adapters.PlatformAnnounceAdapter
import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean
import com.talvirio.liferider.announces.presenter.AnnounceListPresenter
import com.talvirio.liferider.announces.view.IAnnounceList

/**
 * 平台公告列表: pull to refresh, pull up for the next page.
 */
class PlatformAnnounceListActivity : PushBaseActivity<IAnnounceList, AnnounceListPresenter>(), IAnnounceList {
    private val adapter = PlatformAnnounceAdapter()
    /**
     * Lazy so the lookup runs at first use, from init, and not at construction, when there is no
     * view yet.
     */
    private val smart by lazy { findViewById<SmartRefreshLayout>(R.id.msg_list_smart) }

    override fun getLayoutId() = R.layout.activity_common_msg_list

    override fun createPresenter() = AnnounceListPresenter()

    override fun init() {
        tvTitle.text = "平台公告"
        findViewById<RecyclerView>(R.id.msg_list_recycler).run {
            layoutManager = LinearLayoutManager(mActivity)
            adapter = this@PlatformAnnounceListActivity.adapter
        }
        smart.setOnRefreshListener { mPresenter.refresh() }
        smart.setOnLoadMoreListener { mPresenter.loadMore() }
        // Loads the first page at once, without waiting for a pull.
        mPresenter.refresh()
    }

    override fun onRefreshSuccess(list: List<PlatformAnnounceBean>?) {
        smart.finishRefresh()
        // A null page shows an empty list.
        adapter.notifyRefresh(list ?: ArrayList())
    }

    override fun onAddMoreSuccess(list: List<PlatformAnnounceBean>?) {
        smart.finishLoadMore()
        // Builds a new list of the old rows plus the new page and swaps it in whole, so every row
        // rebinds.
        adapter.notifyRefresh(adapter.data + (list ?: ArrayList()))
    }

    override fun onFetchAnnounceListFailed(reason: String) {
        // The failure does not say which request failed, so both spinners are stopped.
        smart.finishRefresh()
        smart.finishLoadMore()
        ToastUtil.showToast(reason)
    }
}
