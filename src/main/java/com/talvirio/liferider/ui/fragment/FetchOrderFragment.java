/*
 * Shows the rider's orders awaiting pickup in a paged list above a map, and lets the rider confirm
 * pickup, cancel an order, call the seller or the customer, or open the order details. Each load
 * creates a FetchOrderPresenter that posts the rider id, the page number and a page size of 10.
 * The result comes back through fetchOrderData, which rebuilds the list and adapter for page 1 and
 * appends rows for later pages. The page field is shared by the refresh and load-more listeners,
 * onResume, the bus reload and the callbacks. Pickup and cancel pass the row position through
 * their presenters so that the success callbacks can remove that row.
 */
package com.talvirio.liferider.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.baidu.mapapi.map.MapView;
import com.ixrotra.frame.rxbus.RxBus;
import com.ixrotra.frame.rxbus.Subscribe;
import com.ixrotra.frame.widgets.recycler.XRecyclerView;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.fragment.BaseFragment;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.bean.FetchOrderBean;
import com.talvirio.liferider.contract.IBackOrder;
import com.talvirio.liferider.contract.IFetchOrder;
import com.talvirio.liferider.contract.IFinishFetchGoods;
import com.talvirio.liferider.event.FetchOrderEvent;
import com.talvirio.liferider.event.ReceiverOrderEvent;
import com.talvirio.liferider.event.SendOrderEvent;
import com.talvirio.liferider.presenter.BackOrderPresenter;
import com.talvirio.liferider.presenter.FetchOrderPresenter;
import com.talvirio.liferider.presenter.FinishTakeGoodsPresenter;
import com.talvirio.liferider.ui.activity.OrderDetailActivity;
import com.talvirio.liferider.ui.adapter.FetchOrderAdapter;
import com.talvirio.liferider.util.DeliverDataUtil;
import com.talvirio.liferider.util.DialogUtil;
import com.talvirio.liferider.util.LocationDistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three presenters, each of which calls back into the matching data or fail
 * method below.
 */
public class FetchOrderFragment extends BaseFragment implements IFetchOrder.IFetchOrderView,IBackOrder.IBackOrderView,IFinishFetchGoods.IFinishFetchGoodsView{

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.order_xrv)
    XRecyclerView orderXrv;
    /**
     * Holds the 1-based number of the page last requested, and fetchOrderData reads it when the
     * response arrives to decide whether to replace or append.
     */
    private int page = 1;
    /**
     * Holds the rows behind the adapter, and on each first-page response it is replaced by the
     * list the server returned.
     */
    private List<FetchOrderBean.RiderReceivedPickup> list;
    private FetchOrderAdapter adapter;

    public static FetchOrderFragment newInstance() {

        Bundle args = new Bundle();

        FetchOrderFragment fragment = new FetchOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_fetch_order;
    }

    @Override
    public void initUI(View mContentView, @Nullable Bundle savedInstanceState) {
        // Must stay paired with unRegister in onDestroy, because rxBusEvent only receives events
        // while the fragment is registered.
        RxBus.get().register(this);
        LocationDistanceUtil locationDistanceUtil = new LocationDistanceUtil();
        locationDistanceUtil.init(getActivity(),mapView);
        initPresenter();
        // Creates the list that fetchOrderData clears on page 1, so the list must exist before the
        // first response comes back.
        initXrv();
    }

    /**
     * Another screen can ask for a reload. This shows the loading state and requests the first
     * page.
     */
    @Subscribe
    public void rxBusEvent(FetchOrderEvent event){
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        FetchOrderPresenter presenter = new FetchOrderPresenter(this);
        // Requests the first page again each time the fragment resumes, without the loading
        // state that initPresenter shows.
        page = 1;
        presenter.post(DeliverDataUtil.fetchOrder(AppState.getInstance().getRiderId(),""+page,"10"));
    }

    private void initXrv() {
        list = new ArrayList<>();
        orderXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes fetchOrderData build a new adapter instead of appending.
                page = 1;
                FetchOrderPresenter presenter = new FetchOrderPresenter(FetchOrderFragment.this);
                presenter.post(DeliverDataUtil.fetchOrder(AppState.getInstance().getRiderId(),""+page,"10"));
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, for example from 1 to 2. If the request
                // fails, fetchOrderFail steps it back.
                page++;
                FetchOrderPresenter presenter = new FetchOrderPresenter(FetchOrderFragment.this);
                presenter.post(DeliverDataUtil.fetchOrder(AppState.getInstance().getRiderId(),""+page,"10"));
            }
        });
    }

    /**
     * Sends the order id of the row and its position, and finishFetchGoodsData removes the row
     * when it succeeds.
     */
    private void sureFinishTakeGoods(int position){
        FinishTakeGoodsPresenter presenter = new FinishTakeGoodsPresenter(this);
        presenter.post(position,DeliverDataUtil.fetchGoods(""+list.get(position).orderId));
    }
    /**
     * Builds its request with the same DeliverDataUtil.fetchGoods call, and backOrderData uses the
     * position it gets back.
     */
    private void sureCancelOrder(int position){
        BackOrderPresenter presenter = new BackOrderPresenter(this);
        presenter.post(position,DeliverDataUtil.fetchGoods(""+list.get(position).orderId));
    }

    private void initPresenter() {
        FetchOrderPresenter presenter = new FetchOrderPresenter(this);
        // The page is reset before the request so the response replaces the list instead of
        // appending to it.
        page = 1;
        loading();
        presenter.post(DeliverDataUtil.fetchOrder(AppState.getInstance().getRiderId(),""+page,"10"));
    }

    @Override
    public void fetchOrderData(FetchOrderBean data) {
        dismiss();
        // Only info 100 is treated as success, and any other value shows an error toast and stops
        // both indicators.
        if (data.info == 100){
            if (data.RiderReceivedPickup != null){
                // A null adapter also takes this branch, so a load-more response that arrives
                // before any adapter exists still builds one.
                if (page ==1 || adapter == null){
                    // Clears the old rows before the field points at the server's new list.
                    list.clear();
                    list = data.RiderReceivedPickup;
                    adapter = new FetchOrderAdapter(getActivity(),list);
                    orderXrv.setAdapter(adapter);
                    // The listener reads list through the fragment, so after a later page-1
                    // response it sees the reassigned list.
                    adapter.setRvListener(new FetchOrderAdapter.RvListener() {
                        @Override
                        public void finishFetchOrder(final int position) {
                            // An empty orderState shows an error toast. A state of "2" with
                            // isAdvance "0" shows a toast and does nothing else, and a state of
                            // "2" with any other isAdvance also does nothing. Every other state
                            // asks for confirmation before it sends the pickup request.
                            if (!TextUtils.isEmpty(list.get(position).orderState)){
                                if (list.get(position).orderState.equals("2")) {
                                    if (!TextUtils.isEmpty(list.get(position).isAdvance) && list.get(position).isAdvance.equals("0")){
                                        toast("待商家接单");
                                    }
                                }else {
                                    DialogUtil.sureCancel(getActivity(), "您确定已完成取货", new DialogUtil.OnSureCancelListener() {
                                        @Override
                                        public void onSure() {
                                            sureFinishTakeGoods(position);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }

                            }else {
                                toast("订单状态有误");
                            }

                        }

                        @Override
                        public void callSeller(final int position) {
                            // Shows the seller's number in a dialog first, and dials only after
                            // the rider confirms.
                            DialogUtil.call(getActivity(), list.get(position).sellPhone, new DialogUtil.OnSureListener() {
                                @Override
                                public void onSure() {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).sellPhone));
                                    // The dial intent opens the dialer and needs no call permission.
                                    startActivity(intent);
                                }
                            });
                        }

                        @Override
                        public void callCustomer(final int position) {
                            DialogUtil.call(getActivity(), list.get(position).sendPhone, new DialogUtil.OnSureListener() {
                                @Override
                                public void onSure() {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).sendPhone));
                                    startActivity(intent);
                                }
                            });
                        }

                        @Override
                        public void orderDetail(int position) {
                            Bundle bundle = new Bundle();
                            // OrderDetailActivity receives the order id, the order state and
                            // isAdvance under these keys.
                            bundle.putString("orderId",list.get(position).orderId);
                            bundle.putString("orderState",list.get(position).orderState);
                            bundle.putString("isAdvance",list.get(position).isAdvance);
                            startNewActivity(OrderDetailActivity.class,bundle);

                        }

                        @Override
                        public void cancelOrder(final int position) {
                            DialogUtil.sureCancel(getActivity(), "您确定取消订单", new DialogUtil.OnSureCancelListener() {
                                @Override
                                public void onSure() {
                                    sureCancelOrder(position);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    });
                    adapter.notifyDataSetChanged();
                    orderXrv.refreshComplete();
                }else {
                    // Appends a later page, for example rows 11 to 20 when page 2 comes back, to
                    // the existing rows.
                    list.addAll(data.RiderReceivedPickup);
                    adapter.notifyDataSetChanged();
                    orderXrv.loadMoreComplete();
                }
            }else {
                // A success with no row list leaves the current rows unchanged and only stops the
                // refresh and load-more indicators.
                orderXrv.refreshComplete();
                orderXrv.loadMoreComplete();
            }

        }else {
            toast("数据加载出错");
            orderXrv.refreshComplete();
            orderXrv.loadMoreComplete();
        }
    }

    @Override
    public void fetchOrderFail(String data) {
        fail();
        // Steps a failed load-more page back, for example from 3 to 2, so that the next load-more
        // asks for page 3 again. Page 1 is never reduced.
        if (page > 1) {
            page--;
        }
        orderXrv.refreshComplete();
        orderXrv.loadMoreComplete();
    }

    @Override
    public void backOrderData(CommonBean data, int position) {
        dismiss();
        if (data.info == 100){
            toast("取消订单成功");
            // Sends a ReceiverOrderEvent over RxBus for any registered subscriber before the local
            // row is removed.
            ReceiverOrderEvent receiverOrderEvent = new ReceiverOrderEvent();
            RxBus.get().send(receiverOrderEvent);
            // Removes the row at the position passed through the presenter, which assumes that the
            // list has not changed since the rider tapped it.
            list.remove(position);
            adapter.notifyDataSetChanged();
        }else {
            toast("取消订单失败");
        }
    }

    @Override
    public void backOrderFail(String data) {
        fail();
    }

    @Override
    public void finishFetchGoodsData(CommonBean data, int position) {
        dismiss();
        if (data.info == 100){
            toast("完成取货成功");
            // Sends a SendOrderEvent for other subscribers and then removes the picked-up row, in
            // the same way as a cancellation.
            SendOrderEvent sendOrderEvent = new SendOrderEvent();
            RxBus.get().send(sendOrderEvent);
            list.remove(position);
            adapter.notifyDataSetChanged();
        }else {
            toast("完成取货失败");
        }
    }

    @Override
    public void finishFetchGoodsFail(String data) {
        fail();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus so that reload events stop reaching the fragment after it is
        // destroyed.
        RxBus.get().unRegister(this);
    }
}
