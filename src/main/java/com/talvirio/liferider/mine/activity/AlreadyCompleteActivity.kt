/*
 * Shows the rider's orders for the day as an expandable list with two headers, completed and
 * overtime. init asks the presenter for the day's orders once the recycler is set up. The
 * presenter then calls fetchOrderesSuccess, which puts the headers in the adapter, fills each with
 * sub-items and expands them after the next layout pass. Each header object is created lazily once
 * and reused, so its sub-items live as long as the activity.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.adapter.MineOrderListAdapter
import com.talvirio.liferider.mine.data.entity.OrderEntity
import com.talvirio.liferider.mine.data.entity.OrderHeaderEntiy
import com.talvirio.liferider.mine.data.resp.TodayOrderResp
import com.talvirio.liferider.mine.presenter.AlreadyCompletePresenter
import com.talvirio.liferider.mine.view.IAlreadyComplete
import kotlinx.android.synthetic.main.activity_already_complete.*

class AlreadyCompleteActivity : PushBaseActivity<IAlreadyComplete, AlreadyCompletePresenter>(), IAlreadyComplete {

    override fun createPresenter(): AlreadyCompletePresenter? {
        return AlreadyCompletePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_already_complete
    }

    // The count passed in stays zero here, and children are only attached later through
    // addSubItem.
    private val orderHeaderCompleted by lazy { OrderHeaderEntiy("完成订单", 0) }
    private val orderHeaderOutTime by lazy { OrderHeaderEntiy("超时订单", 0) }
    private val mineOrderAdapter by lazy { MineOrderListAdapter(ArrayList()) }

    override fun init() {
        initData()
        initView()
        initRecycler()
        initListener()
        initShow()
    }

    private fun initRecycler() {
        rv_already_complete.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        rv_already_complete.adapter = mineOrderAdapter
        // A zero change duration makes the notifyDataSetChanged after expanding redraw at once,
        // with no cross-fade on rows.
        rv_already_complete.itemAnimator?.run {
            changeDuration = 0
        }
        mineOrderAdapter.setOnItemClickListener { adapter, view, position ->
        }
    }

    private fun initShow() {
        tvTitle.text = "当日订单"
        mPresenter.fetchTodayFinishOrder()
    }

    /**
     * 获取当日完成的订单
     */
    override fun fetchOrderesSuccess(results: TodayOrderResp) {
        // Headers go in before their children are filled, so the adapter holds the header objects
        // that addSubItem mutates afterwards.
        val list: ArrayList<OrderHeaderEntiy> = arrayListOf()
        list.add(orderHeaderCompleted)
        list.add(orderHeaderOutTime)

        mineOrderAdapter.addData(list)

        // A null list is skipped, leaving that header in place with no children; each entry keeps
        // only its orderId.
        results.finishOrder?.forEach {
            orderHeaderCompleted.addSubItem(OrderEntity(it.orderId))
        }
        results.overTimeOrder?.forEach {
            orderHeaderOutTime.addSubItem(OrderEntity(it.orderId))
        }

        // Expansion is posted to run after the recycler finishes its current pass, by which point
        // both headers already carry all their sub-items.
        rv_already_complete.post {
            mineOrderAdapter.expandAll()
            mineOrderAdapter.notifyDataSetChanged()
        }
    }


    private fun initData() {

    }

    private fun initView() {
    }

    private fun initListener() {
    }

    companion object{
        fun goToPage(context: Context){
            context.startActivity(Intent(context,AlreadyCompleteActivity::class.java))
        }
    }
}
