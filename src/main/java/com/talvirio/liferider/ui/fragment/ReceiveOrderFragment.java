/*
 * Lists orders waiting to be taken, ten per request, and lets an on-duty rider take them. initUI
 * registers for ReceiverOrderEvent, starts map location, sets up refresh and load-more and
 * requests page 1. onResume, pull-to-refresh and the event also request page 1, while load-more
 * requests the next page. receiveOrderData replaces the list and adapter for page 1 and appends
 * for later pages, dropping orders whose state is "2" and whose isAdvance is set. A confirmed tap
 * goes through sureReceiveOrder to the pre-take or the normal take presenter, and a success sends
 * FetchOrderEvent for other subscribers.
 */
package com.talvirio.liferider.ui.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.baidu.mapapi.map.MapView;
import com.ixrotra.frame.rxbus.RxBus;
import com.ixrotra.frame.rxbus.Subscribe;
import com.ixrotra.frame.utils.LG;
import com.ixrotra.frame.widgets.recycler.XRecyclerView;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.fragment.BaseFragment;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.bean.ReceiveOrderBean;
import com.talvirio.liferider.contract.IForecastTakeOrder;
import com.talvirio.liferider.contract.INormalTakeOrder;
import com.talvirio.liferider.contract.IReceiveOrder;
import com.talvirio.liferider.event.FetchOrderEvent;
import com.talvirio.liferider.event.ReceiverOrderEvent;
import com.talvirio.liferider.presenter.ForecastTakeOrderPresenter;
import com.talvirio.liferider.presenter.NormalTakeOrderPresenter;
import com.talvirio.liferider.presenter.ReceiveOrderPresenter;
import com.talvirio.liferider.ui.activity.OrderDetailActivity;
import com.talvirio.liferider.ui.adapter.ReceiveOrderAdapter;
import com.talvirio.liferider.util.DeliverDataUtil;
import com.talvirio.liferider.util.DialogUtil;
import com.talvirio.liferider.util.LocationDistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单
 */
public class ReceiveOrderFragment extends BaseFragment implements IReceiveOrder.IReceiveOrderView, IForecastTakeOrder.IForecastTakeOrderView, INormalTakeOrder.INormalTakeOrderView {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.order_xrv)
    XRecyclerView orderXrv;

    /**
     * One-based page number sent with each request. receiveOrderData reads it to choose between
     * replacing and appending, and receiveOrderFail steps it back after a failed load-more.
     */
    private int page = 1;
    private ReceiveOrderAdapter adapter;
    /**
     * On page 1 this is pointed at the reply's own list, which the new adapter also holds, so
     * adapter positions index straight into it.
     */
    private List<ReceiveOrderBean.RiderReceivedOrder> list;


    public static ReceiveOrderFragment newInstance() {

        Bundle args = new Bundle();

        ReceiveOrderFragment fragment = new ReceiveOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_receive_order;
    }

    @Subscribe
    public void rxBusEvent(ReceiverOrderEvent event) {
        ReceiveOrderPresenter receiveOrderPresenter = new ReceiveOrderPresenter(this);
        // Requests the first page again without showing the loading dialog.
        page = 1;
        // The second argument is the page size; every request here asks for 10.
        receiveOrderPresenter.post(DeliverDataUtil.receiveOrder(page + "", "10"));
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {

        RxBus.get().register(this);
        //地图推送定位
        LocationDistanceUtil locationDistanceUtil = new LocationDistanceUtil();
        // Only this local helper uses the map view, and it is not kept after initUI.
        locationDistanceUtil.init(getActivity(), mapView);

        initXrv();
        initPresenter();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from OrderDetailActivity. page is
        // reset to 1 so the reply replaces the list in receiveOrderData.
        page = 1;
        ReceiveOrderPresenter receiveOrderPresenter = new ReceiveOrderPresenter(this);
        receiveOrderPresenter.post(DeliverDataUtil.receiveOrder(page + "", "10"));
    }

    /**
     * The only request path that shows the loading dialog; page is 1 at both places that call it.
     */
    private void initPresenter() {
        ReceiveOrderPresenter receiveOrderPresenter = new ReceiveOrderPresenter(this);
        loading();
        receiveOrderPresenter.post(DeliverDataUtil.receiveOrder(page + "", "10"));
    }

    private void initXrv() {
        list = new ArrayList<>();
        orderXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                ReceiveOrderPresenter receiveOrderPresenter = new ReceiveOrderPresenter(ReceiveOrderFragment.this);
                receiveOrderPresenter.post(DeliverDataUtil.receiveOrder(page + "", "10"));
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and receiveOrderFail undoes the step if
                // the request fails.
                page++;
                ReceiveOrderPresenter receiveOrderPresenter = new ReceiveOrderPresenter(ReceiveOrderFragment.this);
                receiveOrderPresenter.post(DeliverDataUtil.receiveOrder(page + "", "10"));
            }
        });
    }

    /**
     * 接单
     */
    private void sureReceiveOrder(final int position) {
        // State "1" goes to the pre-take presenter and every other state, null included, goes to
        // the normal one. The position travels with the request and comes back in the callback.
        if ("1".equals(list.get(position).orderState)) {
            //预接单
            ForecastTakeOrderPresenter presenter = new ForecastTakeOrderPresenter(this);
            loading();
            presenter.post(position, DeliverDataUtil.takeOrder(list.get(position).orderId, AppState.getInstance().getRiderId() + ""));
        } else {
            //正常接单
            NormalTakeOrderPresenter normalTakeOrderPresenter = new NormalTakeOrderPresenter(this);
            loading();
            normalTakeOrderPresenter.post(position, DeliverDataUtil.takeOrder(list.get(position).orderId, AppState.getInstance().getRiderId() + ""));
        }
    }

    //待接订单列表
    @Override
    public void receiveOrderData(ReceiveOrderBean data) {
        dismiss();
        LG.e(TAG, "receiveOrderData: data=" + data.toString());
        if (data.info == 100) {
            if (data.riderReceivedOrder != null) {
                // Later pages are appended only when an adapter already exists. For example, a
                // page-2 reply of three orders whose middle one has state "2" and isAdvance "1"
                // drops that order and appends the other two.
                if (page != 1 && adapter != null) {
                    for (int i = 0; i < data.riderReceivedOrder.size(); i++) {
                        ReceiveOrderBean.RiderReceivedOrder order = data.riderReceivedOrder.get(i);
                        if ("2".equals(order.orderState) && !TextUtils.isEmpty(order.isAdvance)) {
                            // Stepping i back after the removal makes the loop check the element
                            // that shifted into slot i.
                            data.riderReceivedOrder.remove(i);
                            i--;
                        }
                    }
                    list.addAll(data.riderReceivedOrder);
                    adapter.notifyDataSetChanged();
                    orderXrv.loadMoreComplete();
                } else {
                    // Clearing empties the list the old adapter held, and then the reference moves
                    // to the reply's list.
                    list.clear();
                    list = data.riderReceivedOrder;

                    for (int i = 0; i < list.size(); i++) {
                        // Orders without a state are kept.
                        if (!TextUtils.isEmpty(list.get(i).orderState)) {
                            //状态为2却又是预订单 不用显示
                            if (list.get(i).orderState.equals("2") && !TextUtils.isEmpty(list.get(i).isAdvance)) {
                                list.remove(i);
                                i--;
                            }
                        }
                    }

                    // A new adapter and click listener are built for every first-page reply and
                    // bound to the new list.
                    adapter = new ReceiveOrderAdapter(getActivity(), list);
                    orderXrv.setAdapter(adapter);

                    adapter.setRvListener(new ReceiveOrderAdapter.RvListener() {
                        @Override
                        public void receiveOrder(final int position) {
                            //判断骑手状态
                            if (AppState.getInstance().isRiderWork()) {
                                DialogUtil.sureCancel(getActivity(), "您确定要接单吗？", new DialogUtil.OnSureCancelListener() {
                                    @Override
                                    public void onSure() {
                                        sureReceiveOrder(position);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                toast("您处于下班状态，无法接单");
                            }
                        }

                        @Override
                        public void orderDetail(int position) {
                            //订单详情
                            Bundle bundle = new Bundle();
                            //订单Id
                            bundle.putString("orderId", list.get(position).orderId);
                            //订单状态
                            bundle.putString("orderState", list.get(position).orderState);
                            bundle.putString("isAdvance", list.get(position).isAdvance);
                            bundle.putInt("position", position);
                            startNewActivity(OrderDetailActivity.class, bundle);
                        }

                    });
                    adapter.notifyDataSetChanged();
                    orderXrv.refreshComplete();
                }
            } else {
                // A null order list only ends both loading indicators and keeps the current rows.
                orderXrv.refreshComplete();
                orderXrv.loadMoreComplete();
            }
        } else {
            toast("数据加载出错");
            orderXrv.refreshComplete();
            orderXrv.loadMoreComplete();
        }
    }

    @Override
    public void receiveOrderFail(String data) {
        Log.e(TAG, "receiveOrderFail: data=" + data.toString());
        orderXrv.refreshComplete();
        orderXrv.loadMoreComplete();
        // Page 1 is never stepped below. A failed load-more of page 3 sets page back to 2, so the
        // next load-more asks for page 3 again.
        if (page > 1) {
            page--;
        }
        fail();
    }

    @Override
    public void forecastTakeOrderData(CommonBean data, int position) {
        dismiss();
        if (data.info == 100) {
            toast("预接单成功");

            // Sent so other subscribers refresh. A pre-take then reloads the whole list from the
            // first page.
            FetchOrderEvent fetchOrderEvent = new FetchOrderEvent();
            RxBus.get().send(fetchOrderEvent);
            page = 1;
            // initPresenter shows the loading dialog, which receiveOrderData dismisses when the
            // reply arrives.
            initPresenter();
        } else {
            toast("预接单失败");
        }
    }

    @Override
    public void forecastTakeOrderFail(String data) {
        fail();
    }

    //接单
    @Override
    public void normalTakeOrderData(CommonBean data, int position) {
        dismiss();
        if (data.info == 100) {
            FetchOrderEvent fetchOrderEvent = new FetchOrderEvent();
            RxBus.get().send(fetchOrderEvent);
            toast("接单成功");
            // A normal take removes only the taken row, using the position captured when the
            // dialog was confirmed, instead of reloading the list.
            list.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            toast("接单失败");
        }
    }

    @Override
    public void normalTakeOrderFail(String data) {
        fail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUI, so no events reach this fragment after it is
        // destroyed.
        RxBus.get().unRegister(this);
    }
}
