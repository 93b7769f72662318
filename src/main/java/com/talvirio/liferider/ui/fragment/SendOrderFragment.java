/*
 * Shows the current rider's orders awaiting delivery as a paged list, requested through
 * SendOrderPresenter with the rider id from AppState and a page size of 10. Each result arrives in
 * sendOrderData, which replaces the list and rebuilds the adapter on page 1 (or when no adapter
 * exists yet) and appends otherwise. A failed request rolls the page counter back. Row actions can
 * confirm and post a finish-delivery request, dial the seller or customer, or open
 * OrderDetailActivity. The fragment is registered with RxBus from initUI to onDestroy, reloads on
 * SendOrderEvent, and broadcasts PersonCenterEvent after a delivery is finished.
 */
package com.talvirio.liferider.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.talvirio.liferider.bean.SendOrderBean;
import com.talvirio.liferider.contract.ISendGoodsFinish;
import com.talvirio.liferider.contract.ISendOrder;
import com.talvirio.liferider.event.PersonCenterEvent;
import com.talvirio.liferider.event.SendOrderEvent;
import com.talvirio.liferider.presenter.SendGoodsFinishPresenter;
import com.talvirio.liferider.presenter.SendOrderPresenter;
import com.talvirio.liferider.ui.activity.OrderDetailActivity;
import com.talvirio.liferider.ui.adapter.SendOrderAdapter;
import com.talvirio.liferider.util.DeliverDataUtil;
import com.talvirio.liferider.util.DialogUtil;
import com.talvirio.liferider.util.LocationDistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 待配送
 */

public class SendOrderFragment extends BaseFragment implements ISendOrder.ISendOrderView,
        ISendGoodsFinish.ISendGoodsFinishView {
    /**
     * The shown code uses this view only to pass it to LocationDistanceUtil.init in initUI.
     */
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.order_xrv)
    XRecyclerView orderXrv;
    /**
     * Stays null until the first successful response with a non-null list, and sendOrderData
     * treats null as a signal to build it.
     */
    private SendOrderAdapter adapter;
    /**
     * A 1-based page number that is set before each request and read back in sendOrderData to
     * choose between replacing and appending, so every request path must update it before posting.
     */
    private int page = 1;
    /**
     * Shared with the adapter: page 1 swaps in the response's own list, later pages are appended
     * to it, and row callbacks index into it by adapter position.
     */
    private List<SendOrderBean.RiderReceivedPickup> list;

    public static SendOrderFragment newInstance() {
        Bundle args = new Bundle();
        SendOrderFragment fragment = new SendOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_send_order;
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Pairs with unRegister in onDestroy; without it rxBusEvent is never called.
        RxBus.get().register(this);
        LocationDistanceUtil util = new LocationDistanceUtil();
        util.init(getActivity(), mapView);
        initPresenter();
        initXrv();
    }

    @Subscribe
    public void rxBusEvent(SendOrderEvent event) {
        // Any SendOrderEvent reloads the first page and shows the loading indicator.
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the first page without calling loading(), unlike initPresenter.
        page = 1;
        SendOrderPresenter presenter = new SendOrderPresenter(this);
        presenter.post(DeliverDataUtil.sendOrder(AppState.getInstance().getRiderId(), page + "", "10"));
    }

    private void initPresenter() {
        page = 1;
        SendOrderPresenter presenter = new SendOrderPresenter(this);
        loading();
        presenter.post(DeliverDataUtil.sendOrder(AppState.getInstance().getRiderId(), page + "", "10"));
    }

    private void initXrv() {
        // Starts empty so that sureSendGoodsSuccess posts nothing before any data has arrived.
        list = new ArrayList<>();
        orderXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 1 so that the response replaces the list instead
                // of being appended to it.
                page = 1;
                SendOrderPresenter presenter = new SendOrderPresenter(SendOrderFragment.this);
                presenter.post(DeliverDataUtil.sendOrder(AppState.getInstance().getRiderId(), page + "", "10"));
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; if it fails, sendOrderFail rolls it back, e.g.
                // from 3 to 2.
                page++;
                SendOrderPresenter presenter = new SendOrderPresenter(SendOrderFragment.this);
                presenter.post(DeliverDataUtil.sendOrder(AppState.getInstance().getRiderId(), page + "", "10"));
            }
        });
    }

    /**
     * The position goes to the presenter and comes back in sendGoodsFinishData, so the same row
     * can be removed when the request succeeds.
     */
    private void sureSendGoodsSuccess(int position) {
        SendGoodsFinishPresenter presenter = new SendGoodsFinishPresenter(this);
        if(list!=null&&list.size()>0) {
            presenter.post(position, DeliverDataUtil.finishSendGoods(list.get(position).orderId + ""));
        }
    }

    @Override
    public void sendOrderData(SendOrderBean data) {
        dismiss();
        LG.e(TAG, "待送达，data=" + data.toString());
        // Both indicators are stopped because this one callback serves refresh, load-more and the
        // initial loads.
        orderXrv.refreshComplete();
        orderXrv.loadMoreComplete();
        // 100 is the success code here, as it is in sendGoodsFinishData.
        if (data.info == 100) {
            if (data.RiderReceivedPickup != null) {
                if (page == 1 || adapter == null) {
                    list = data.RiderReceivedPickup;
                    adapter = new SendOrderAdapter(getActivity(), list);
                    orderXrv.setAdapter(adapter);
                    // The listeners read the field list when a row is tapped, so they also see
                    // rows appended by later pages.
                    adapter.setRvListener(new SendOrderAdapter.RvListener() {
                        @Override
                        public void finishSendOrder(final int position) {
                            DialogUtil.sureCancel(getActivity(), "您确定已完成送货", new DialogUtil.OnSureCancelListener() {
                                @Override
                                public void onSure() {
                                    sureSendGoodsSuccess(position);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }

                        @Override
                        public void callSeller(final int position) {
                            // The number is dialled only after the user confirms the dialog.
                            DialogUtil.call(getActivity(), list.get(position).sellPhone, new DialogUtil.OnSureListener() {
                                @Override
                                public void onSure() {
                                    Intent topIntent = new Intent("android.intent.action.DIAL",
                                            Uri.parse("tel:" + list.get(position).sellPhone));
                                    // The dial intent opens the dialer and needs no call permission.
                                    startActivity(topIntent);
                                }
                            });

                        }

                        @Override
                        public void callCustomer(final int position) {
                            DialogUtil.call(getActivity(), list.get(position).sendPhone, new DialogUtil.OnSureListener() {
                                @Override
                                public void onSure() {
                                    Intent topIntent = new Intent("android.intent.action.DIAL",
                                            Uri.parse("tel:" + list.get(position).sendPhone));
                                    startActivity(topIntent);
                                }
                            });
                        }

                        @Override
                        public void orderDetail(int position) {
                            // Passes the order id, state and advance flag as strings under these
                            // keys.
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", list.get(position).orderId);
                            bundle.putString("orderState", list.get(position).orderState);
                            bundle.putString("isAdvance", list.get(position).isAdvance);
                            startNewActivity(OrderDetailActivity.class, bundle);
                        }
                    });
                    adapter.notifyDataSetChanged();
                    orderXrv.refreshComplete();
                } else {
                    // Appends into the same list object the adapter holds, so a notify is enough
                    // to show the new rows.
                    list.addAll(data.RiderReceivedPickup);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // On a successful response without a list, the rows already shown are left
                // untouched.
                toast("暂无数据");
            }
        } else {
            toast("数据加载出错");
        }
    }

    @Override
    public void sendOrderFail(String data) {
        fail();
        // Only pages after the first are rolled back, so the next load-more asks for the same page
        // again and page never drops below 1.
        if (page > 1) {
            page--;
        }
        orderXrv.refreshComplete();
        orderXrv.loadMoreComplete();
    }

    @Override
    public void sendGoodsFinishData(CommonBean data, int position) {
        dismiss();
        if (data.info == 100) {
            toast("完成送货成功");
            // Removes the row at the position the finish request was posted for.
            list.remove(position);
            adapter.notifyDataSetChanged();
            // Broadcast after each completed delivery so that subscribers elsewhere can react.
            PersonCenterEvent personCenterEvent = new PersonCenterEvent();
            RxBus.get().send(personCenterEvent);
        } else {
            toast("完成取货失败");
        }
    }

    @Override
    public void sendGoodsFinishFail(String data) {
        // On failure the row stays in the list.
        fail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initUI.
        RxBus.get().unRegister(this);
    }
}
