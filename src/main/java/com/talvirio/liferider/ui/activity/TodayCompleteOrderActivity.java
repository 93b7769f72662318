/*
 * Lists the rider's orders ten at a time in an XRecyclerView with pull-to-refresh and load-more,
 * and a tap opens that order's details. page is the shared state: the listeners set it before
 * allOrder posts, and the result callbacks read it to replace or append entries and to step it
 * back when a later page fails.
 */
package com.talvirio.liferider.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrotra.frame.widgets.recycler.XRecyclerView;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseActivity;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.bean.AllOrderBean;
import com.talvirio.liferider.contract.IAllOrder;
import com.talvirio.liferider.presenter.AllOrderPresenter;
import com.talvirio.liferider.ui.adapter.TodayCompleteOrderAdapter;
import com.talvirio.liferider.util.DeliverDataUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 今日完成订单
 */
public class TodayCompleteOrderActivity extends BaseActivity implements IAllOrder.IAllOrderView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.xrv)
    XRecyclerView xrv;

    private List<AllOrderBean.ShopOrderList> list;
    private TodayCompleteOrderAdapter adapter;
    private int page = 1;

    @Override
    protected int getLayout() {
        // the same title bar and list as 我的佣金
        return R.layout.activity_my_brokerage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTv.setText("今日完成订单");
        initXrv();
        loading();
        allOrder();
    }

    private void allOrder() {
        AllOrderPresenter presenter = new AllOrderPresenter(this);
        // Each call makes a new presenter and reads page at that moment, so page must already hold
        // the wanted value.
        presenter.post(DeliverDataUtil.allOrder("" + AppState.getInstance().getRiderId(), page, 10));
    }

    private void initXrv() {
        list = new ArrayList<>();
        xrv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TodayCompleteOrderAdapter(this, list);
        xrv.setAdapter(adapter);
        adapter.setRvListener(new TodayCompleteOrderAdapter.RvListener() {
            @Override
            public void orderDetail(int position) {
                Bundle bundle = new Bundle();
                // position indexes list directly, so it must follow the adapter's item order;
                // OrderDetailActivity reads orderId from this bundle.
                bundle.putString("orderId", list.get(position).orderId);
                bundle.putString("orderState", list.get(position).orderState);
                bundle.putString("isAdvance", list.get(position).isAdvance);
                startActivity(OrderDetailActivity.class, bundle);
            }
        });
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                allOrder();
            }

            @Override
            public void onLoadMore() {
                // page rises before the request and is stepped back if it fails, so the next
                // load-more asks for the same page, e.g. from 3 a failed load goes to 4 and back
                // to 3.
                page++;
                allOrder();
            }
        });
    }

    @OnClick(R.id.return_iv)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void allOrderData(AllOrderBean data) {
        dismiss();
        // Both indicators are stopped, whichever of refresh or load-more started this request.
        xrv.refreshComplete();
        xrv.loadMoreComplete();
        if (data.info == 100 && data.shopOrderList != null) {
            // Page 1 replaces the current entries; later pages are appended.
            if (page == 1) {
                list.clear();
            }
            list.addAll(data.shopOrderList);
            adapter.notifyDataSetChanged();
        } else {
            // Page 1 is never stepped back, and a failed refresh does not clear the list, so the
            // old entries stay shown.
            if (page > 1) {
                page--;
            }
            toast("数据获取失败");
        }
    }

    @Override
    public void allOrderFail(String msg) {
        // The same rollback as a rejected answer, so a failed request and a non-100 info leave
        // page alike.
        if (page > 1) {
            page--;
        }
        fail();
        xrv.refreshComplete();
        xrv.loadMoreComplete();
    }
}
