/*
 * Shows a paged ranking list in a pull-to-refresh RecyclerView. The integer passed to newInstance
 * picks the list kind, and choiceType adds a second filter. fetchData, onRefresh and autoRefresh
 * each reset pageNow to 0 and ask the presenter for that page, while onLoadMoreRequested moves on
 * to the next page. The presenter answers through getDataSuccess, which replaces the held list
 * with each result.
 */
package com.talvirio.liferider.mine.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrera.base.app.library.BaseLazyFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.adapter.SmallRankingAdapter
import com.talvirio.liferider.mine.data.req.SmallRankingReq
import com.talvirio.liferider.mine.data.resp.SmallRankingResp
import com.talvirio.liferider.mine.presenter.SmallRankingPresenter
import com.talvirio.liferider.mine.view.SmallRankingView
import com.talvirio.liferider.mine.widget.CusRefreshHeader

class SmallRankingFragment :BaseLazyFragment<SmallRankingView, SmallRankingPresenter<SmallRankingView>>(), SmallRankingView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
{
    // Starts at 1 and is changed here only by autoRefresh; every request reads it with !!, so a
    // null value would throw.
    var choiceType:Int?=1
    companion object
    {
        val TYPE_SMALL="type_small"
        fun newInstance(type:Int):SmallRankingFragment
        {
            val fragment=SmallRankingFragment()
            val bundle=Bundle()
            // Stored under TYPE_SMALL so that fetchData can read the kind back from arguments.
            bundle.putInt(TYPE_SMALL,type)
            fragment.arguments=bundle
            return fragment
        }

    }

    override fun createPresenter(): SmallRankingPresenter<SmallRankingView> = SmallRankingPresenter()

    // Zero-based page index sent with each request.
    var pageNow=0

    // Values 0, 1 and 2 become the request's first argument "0", "1" and "2"; any other value
    // sends no request.
    var type=0

    override fun getChoiceType(): Int {
        return choiceType!!
    }

    var data=ArrayList<SmallRankingResp>()

    // The adapter wraps the same data list, so changing data and then calling notifyDataSetChanged
    // updates what is shown.
    var adapter=SmallRankingAdapter(data)

    var pageSize="20"

    override fun getLayoutId(): Int
    {
        return R.layout.fragment_small_ranking

    }

    override fun onLoadMoreRequested()
    {

        // getDataSuccess disables load-more after every result, so this guard then skips both the
        // page bump and the request.
        if(adapter.isLoadMoreEnable)
        {
            pageNow++
            when(type)
            {
                0->mPresenter.getRankingData(SmallRankingReq("0",pageSize,pageNow,choiceType!!))
                1->mPresenter.getRankingData(SmallRankingReq("1",pageSize,pageNow,choiceType!!))
                2->mPresenter.getRankingData(SmallRankingReq("2",pageSize,pageNow,choiceType!!))
            }
        }
    }

    override fun fetchData()
    {

        // With no arguments, type keeps its current value, which starts at 0.
        arguments?.let{
            type=it.getInt(TYPE_SMALL)
        }
        pageNow=0
        when(type)
        {
            0->mPresenter.getRankingData(SmallRankingReq("0",pageSize,pageNow,choiceType!!))
            1->mPresenter.getRankingData(SmallRankingReq("1",pageSize,pageNow,choiceType!!))
            2->mPresenter.getRankingData(SmallRankingReq("2",pageSize,pageNow,choiceType!!))
        }
    }

    override fun init(view: View, savedInstanceState: Bundle?)
    {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_ranking).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_ranking).setRefreshHeader(CusRefreshHeader(context))
        requireView().findViewById<RecyclerView>(R.id.rv_ranking).layoutManager=LinearLayoutManager(context)
        adapter.setOnLoadMoreListener(this,requireView().findViewById(R.id.rv_ranking))
        requireView().findViewById<RecyclerView>(R.id.rv_ranking).adapter=adapter
        // Shown by the adapter while data is empty.
        adapter.setEmptyView(View.inflate(context, R.layout.empty_list,null))
    }
    override fun getDataSuccess(t: ArrayList<SmallRankingResp>)
    {
        adapter.setEnableLoadMore(false)
        data.clear()
        data.addAll(t)
        adapter.notifyDataSetChanged()
        // finishRefresh runs only while the header is refreshing, because results from fetchData,
        // autoRefresh or load-more can arrive without it.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.srl_ranking).isRefreshing)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_ranking).finishRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout)
    {

        pageNow=0
        when(type)
        {
            0->mPresenter.getRankingData(SmallRankingReq("0",pageSize,pageNow,choiceType!!))
            1->mPresenter.getRankingData(SmallRankingReq("1",pageSize,pageNow,choiceType!!))
            2->mPresenter.getRankingData(SmallRankingReq("2",pageSize,pageNow,choiceType!!))
        }
    }

    fun autoRefresh(mSexType: Int)
    {

        // Set before the request so the new filter is sent with it. For example, autoRefresh(2)
        // with type 1 sends "1", "20", page 0 and 2.
        choiceType=mSexType
        pageNow=0
        when(type)
        {
            0->mPresenter.getRankingData(SmallRankingReq("0",pageSize,pageNow,choiceType!!))
            1->mPresenter.getRankingData(SmallRankingReq("1",pageSize,pageNow,choiceType!!))
            2->mPresenter.getRankingData(SmallRankingReq("2",pageSize,pageNow,choiceType!!))
        }
    }




}
