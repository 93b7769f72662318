/*
 * Shows a paged list of commission records for the logged-in rider between a start and end time
 * taken from the Intent extras. The first load, pull-to-refresh and load-more each create a new
 * MyBrokeragePresenter and post DeliverDataUtil.myBrokerage with the current page and a page size
 * of 10. Results come back to myBrokerageData or myBrokerageFail, which end the refresh and
 * load-more indicators and update list. All three paths share page, and a failed later page rolls
 * it back.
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
import com.talvirio.liferider.bean.MyBrokerageBean;
import com.talvirio.liferider.contract.IMyBrokerage;
import com.talvirio.liferider.presenter.MyBrokeragePresenter;
import com.talvirio.liferider.ui.adapter.MyBrokerageAdapter;
import com.talvirio.liferider.util.DeliverDataUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的佣金
 */
public class MyBrokerageActivity extends BaseActivity implements IMyBrokerage.IMyBrokerageView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.xrv)
    XRecyclerView xrv;

    private List<MyBrokerageBean.ShopOrderList> list;
    private MyBrokerageAdapter adapter;
    private int page = 1;
    private String startTime,endTime;


    @Override
    protected int getLayout() {
        return R.layout.activity_my_brokerage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTv.setText("我的佣金");
        // The request is posted before initXrv creates list and adapter, which myBrokerageData
        // writes to.
        initMyBrokerageData();
        initXrv();
    }

    private void initMyBrokerageData() {
        // getExtras() returns null when the Intent carries no extras, so this screen has to be
        // started with startTime and endTime set.
        startTime = getIntent().getExtras().getString("startTime");
        endTime = getIntent().getExtras().getString("endTime");

        MyBrokeragePresenter presenter = new MyBrokeragePresenter(this);
        loading();
        presenter.post(DeliverDataUtil.myBrokerage(""+AppState.getInstance().getRiderId(),startTime,endTime,page,10));
    }

    private void initXrv() {
        list = new ArrayList<>();
        xrv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBrokerageAdapter(this,list);
        xrv.setAdapter(adapter);
        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes myBrokerageData replace the list instead of appending
                // to it.
                page = 1;
                MyBrokeragePresenter presenter = new MyBrokeragePresenter(MyBrokerageActivity.this);
                presenter.post(DeliverDataUtil.myBrokerage(""+AppState.getInstance().getRiderId(),startTime,endTime,page,10));
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, and both callbacks lower it again if that
                // page fails.
                page++;
                MyBrokeragePresenter presenter = new MyBrokeragePresenter(MyBrokerageActivity.this);
                presenter.post(DeliverDataUtil.myBrokerage(""+AppState.getInstance().getRiderId(),startTime,endTime,page,10));
            }
        });
    }

    @OnClick(R.id.return_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void myBrokerageData(MyBrokerageBean data) {
        dismiss();
        xrv.refreshComplete();
        xrv.loadMoreComplete();
        if(data.info==100){
            if(data.shopOrderList!=null){
                // Page 1 replaces the list's contents; later pages are appended after the existing
                // rows.
                if(page==1){
                    list.clear();
                    list.addAll(data.shopOrderList);
                    adapter.notifyDataSetChanged();
                }else{
                    list.addAll(data.shopOrderList);
                    adapter.notifyDataSetChanged();
                }

            }else{
                toast("数据获取失败");
            }
        }else if(page>1){
            page--;
        }
    }

    @Override
    public void myBrokerageFail(String data) {
        fail();
        if(page>1){
            page--;
        }
        xrv.refreshComplete();
        xrv.loadMoreComplete();
    }
}
