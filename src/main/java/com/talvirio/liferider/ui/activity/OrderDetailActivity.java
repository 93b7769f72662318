/*
 * Shows one delivery order. On start it reads an order id from the launching intent, shows a
 * loading state and has OrderDetailPresenter post the request. The presenter answers through
 * orderDetailData or orderDetailFail. The success callback fills the text views with income,
 * addresses, times, the rider's distance to customer and shop (taken from the rider position in
 * AppState) and the remaining minutes. It also refills the goods list shared with the adapter. The
 * phone numbers saved from the response are used later by the two call icons, which open the
 * dialer after a confirmation dialog.
 */
package com.talvirio.liferider.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseActivity;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.bean.OrderDetailBean;
import com.talvirio.liferider.contract.IOrderDetail;
import com.talvirio.liferider.presenter.OrderDetailPresenter;
import com.talvirio.liferider.ui.adapter.OrderInfoAdapter;
import com.talvirio.liferider.util.DeliverDataUtil;
import com.talvirio.liferider.util.DialogUtil;
import com.talvirio.liferider.util.PublicUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements IOrderDetail.IOrderDetailView {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.order_state_tv)
    TextView orderStateTv;
    @BindView(R.id.income_tv)
    TextView incomeTv;
    @BindView(R.id.shop_distance_tv)
    TextView shopDistanceTv;
    @BindView(R.id.arrive_time_tv)
    TextView arriveTimeTv;
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.user_address_tv)
    TextView userAddressTv;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.shop_name_tv2)
    TextView shopNameTv2;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    private String TAG = "OrderDetailActivity";
    private OrderInfoAdapter mAdapter;
    /**
     * This is the same list instance handed to OrderInfoAdapter. Updates clear and refill it in
     * place and then notify the adapter, so the adapter keeps seeing the current data.
     */
    private List<OrderDetailBean.DishList> list;
    @BindView(R.id.shop_phone_tv)
    TextView shopPhoneTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_distance_tv)
    TextView userDistanceTv;
    @BindView(R.id.shop_call_iv)
    ImageView shopCallIv;
    @BindView(R.id.user_call_iv)
    ImageView userCallIv;
    /**
     * Both numbers stay null until a successful response assigns them. A tap on a call icon before
     * then reaches the empty-number toast.
     */
    private String userPhone;
    private String sellPhone;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_info;
    }


    /**
     * One handler serves the back arrow and both call icons, switching on the clicked view's id.
     */
    @OnClick({R.id.return_iv, R.id.user_call_iv, R.id.shop_call_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.user_call_iv:
                // DialogUtil.call shows a confirmation with the number. The dial intent is built
                // only inside onSure, and the field is read at that moment rather than when the
                // dialog opened.
                DialogUtil.call(this, userPhone, new DialogUtil.OnSureListener() {
                    @Override
                    public void onSure() {
                        if (!TextUtils.isEmpty(userPhone)) {
                            Intent topIntent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + userPhone));
                            // The dial intent opens the dialer and needs no call permission.
                            startActivity(topIntent);
                        } else {
                            // Reached when the customer number is null or empty.
                            toast("客户电话无法拨通");
                        }
                    }
                });
                break;
            case R.id.shop_call_iv:
                DialogUtil.call(this, sellPhone, new DialogUtil.OnSureListener() {
                    @Override
                    public void onSure() {
                        if (!TextUtils.isEmpty(sellPhone)) {
                            Intent topIntent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + sellPhone));
                            startActivity(topIntent);
                        } else {
                            // Reached when the shop number is null or empty.
                            toast("商家电话无法拨通");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTv.setText("订单详情");
        // initPresenter posts the request before initXrv creates the list and adapter.
        // orderDetailData checks mAdapter before touching them, and a non-null mAdapter implies
        // list is also set.
        initPresenter();
        initXrv();

    }

    private void initPresenter() {
        OrderDetailPresenter presenter = new OrderDetailPresenter(this);
        // The loading state shown here is dismissed in orderDetailData or replaced through fail()
        // in orderDetailFail.
        loading();
        String orderId = getIntent().getExtras().getString("orderId");
        // The request is posted only when the "orderId" extra is non-empty.
        if (!TextUtils.isEmpty(orderId)) {
            presenter.post(DeliverDataUtil.orderDetail(orderId));
        }
    }


    private void initXrv() {
        list = new ArrayList<>();
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRv.setLayoutManager(mManager);
        // Declares that item changes never resize the RecyclerView itself, so it can skip relayout
        // on content updates.
        goodsRv.setHasFixedSize(true);
        mAdapter = new OrderInfoAdapter(this, list);
        goodsRv.setAdapter(mAdapter);
    }


    @Override
    public void orderDetailData(OrderDetailBean data) {
        dismiss();
        // Only info == 100 counts as success. Any other value just shows the load-failure toast.
        if (data.info == 100) {
            if (data.shopOrder != null) {
                // The income text is the currency prefix from PublicUtil.getMoney followed
                // directly by riderSendPrice.
                incomeTv.setText(PublicUtil.getMoney() + data.shopOrder.riderSendPrice);
                if (!TextUtils.isEmpty(data.shopOrder.orderId)) {
                    orderNumTv.setText(data.shopOrder.orderId);
                }
                if (!TextUtils.isEmpty(data.shopOrder.expectedDeliveryTime)) {
                    // expectedDeliveryTime holds epoch milliseconds as a string. Long.valueOf
                    // parses it, and a non-numeric value would throw NumberFormatException.
                    timeTv.setText(PublicUtil.setTime(Long.valueOf(data.shopOrder.expectedDeliveryTime), "yyyy-MM-dd HH:mm"));
                }
                if (!TextUtils.isEmpty(data.shopOrder.sellName)) {
                    shopNameTv.setText(data.shopOrder.sellName);
                }
                if (!TextUtils.isEmpty(data.shopOrder.sendAddress)) {
                    userAddressTv.setText(data.shopOrder.sendAddress);
                }
                if (!TextUtils.isEmpty(data.shopOrder.sendAddress)) {
                    userAddressTv.setText(data.shopOrder.sendAddress);
                }
                if (!TextUtils.isEmpty(data.shopOrder.sellName)) {
                    shopNameTv2.setText(data.shopOrder.sellName);
                }
                if (!TextUtils.isEmpty(data.shopOrder.remark)) {
                    remarkTv.setText(data.shopOrder.remark);
                }

                if (data.shopOrder != null) {
                    if (!TextUtils.isEmpty(data.shopOrder.sendUserName)) {
                        userNameTv.setText(data.shopOrder.sendUserName);
                    }
                    // Assigned even when null or empty; the call handler then falls into its toast
                    // branch.
                    userPhone = data.shopOrder.sendPhone;
                }

                //顾客距离
                if (!TextUtils.isEmpty(AppState.getInstance().getRiderLng()) && !TextUtils.isEmpty(AppState.getInstance().getRiderLat()) && !TextUtils.isEmpty(data.shopOrder.ordlng) && !TextUtils.isEmpty(data.shopOrder.ordlat)) {
                    // The distance is computed only when all four coordinates, the rider's and the
                    // order's, are non-empty.
                    userDistanceTv.setText(PublicUtil.calculateDistance(AppState.getInstance().getRiderLng(), AppState.getInstance().getRiderLat(), data.shopOrder.ordlng, data.shopOrder.ordlat));
                } else {
                    // Any missing coordinate shows a fixed zero distance.
                    userDistanceTv.setText("0km");
                }

                /** 设置预计送到时间 */
                if (!TextUtils.isEmpty(data.shopOrder.expectedDeliveryTime)) {
                    // restTime / 60000 is long division done before widening to double. For
                    // example, 750000 ms left gives 12, shown as "12.0" plus the minutes suffix.
                    long sysTime = System.currentTimeMillis();
                    long deliverTime = Long.valueOf(data.shopOrder.expectedDeliveryTime);
                    long restTime = deliverTime - sysTime;
                    if (restTime > 0) {
                        double time = restTime / 60000;
                        arriveTimeTv.setText(time + "分钟");
                    } else {
                        // A delivery time that is now or already past shows zero minutes.
                        arriveTimeTv.setText("0分钟");
                    }
                }


                // The shop address, phone and distance are filled only when the response carries
                // sellInfo.
                if (data.sellInfo != null) {
                    if (!TextUtils.isEmpty(data.sellInfo.sellAddress)) {
                        shopAddressTv.setText(data.sellInfo.sellAddress);
                    }
                    if (!TextUtils.isEmpty(data.sellInfo.sellAddress)) {
                        shopAddressTv.setText(data.sellInfo.sellAddress);
                    }

                    if (!TextUtils.isEmpty(data.sellInfo.sellPhone)) {
                        shopPhoneTv.setText(data.sellInfo.sellPhone);
                    }
                    // Stored even when empty, so the shop call icon always uses the latest
                    // response.
                    sellPhone = data.sellInfo.sellPhone;
                    //商家距离
                    if (!TextUtils.isEmpty(AppState.getInstance().getRiderLng()) && !TextUtils.isEmpty(AppState.getInstance().getRiderLat()) && !TextUtils.isEmpty(data.sellInfo.lng) && !TextUtils.isEmpty(data.sellInfo.lat)) {
                        // The same four-coordinate rule as the customer distance, here measured
                        // against the shop's position.
                        shopDistanceTv.setText(PublicUtil.calculateDistance(AppState.getInstance().getRiderLng(), AppState.getInstance().getRiderLat(), data.sellInfo.lng, data.sellInfo.lat));
                    } else {
                        shopDistanceTv.setText("0km");
                    }
                }
            }

            if (data.shopOrder != null) {
                // A null dishList leaves the current list and adapter untouched.
                List<OrderDetailBean.DishList> mList = data.shopOrder.dishList;
                if (mAdapter != null && mList != null) {
                    // The list is cleared and refilled in place rather than replaced, because the
                    // adapter holds this same list.
                    list.clear();
                    list.addAll(mList);
                    mAdapter.notifyDataSetChanged();
                }
            }

        } else {
            toast("数据加载失败");
        }
    }

    @Override
    public void orderDetailFail(String data) {
        // Logs the presenter's failure text, then fail() ends the loading state through
        // BaseActivity.
        LG.e(TAG, "orderDetailFail,data=" + data.toString());
        fail();
    }
}
