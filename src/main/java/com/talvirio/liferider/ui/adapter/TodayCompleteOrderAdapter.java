/*
 * Lists the orders completed today, one row each. A row has price, order id, delivery time, shop
 * name with its info address, distances to shop and customer, and a status label. Rows are
 * inflated from a single layout, and RiderHolder binds their views through ButterKnife.
 * onBindViewHolder fills them from the ShopOrderList bean at that position and AppState's rider
 * coordinates. Only a tap on the whole row is forwarded, as its bound position, to the RvListener
 * given to setRvListener.
 */
package com.talvirio.liferider.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrotra.frame.widgets.recycler.RecyclerAdapter;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.bean.AllOrderBean;
import com.talvirio.liferider.util.PublicUtil;

import java.util.List;

public class TodayCompleteOrderAdapter extends RecyclerAdapter<AllOrderBean.ShopOrderList, TodayCompleteOrderAdapter.RiderHolder> {
    private LayoutInflater inflater;
    /**
     * Read when a row is tapped, so it may be set before or after binding. With none set, taps do
     * nothing.
     */
    private RvListener listener;

    public TodayCompleteOrderAdapter(Context context, List<AllOrderBean.ShopOrderList> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RiderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params, and the RecyclerView attaches the inflated
        // row itself.
        return new RiderHolder(inflater.inflate(R.layout.adapter_today_complete_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RiderHolder holder, final int position) {
        // The row shows PublicUtil.getMoney() followed directly by sellPrice, with no separator
        // added here.
        holder.incomeTv.setText(PublicUtil.getMoney() + data.get(position).sellPrice);
        holder.orderNumTv.setText("" + data.get(position).orderId);
        if (!TextUtils.isEmpty(data.get(position).expectedDeliveryTime)) {
            // Long.valueOf requires expectedDeliveryTime to hold a whole number, and other text
            // throws during binding. An empty value leaves the time blank, which also clears a
            // recycled row.
            holder.timeTv.setText(PublicUtil.setTime(Long.valueOf(data.get(position).expectedDeliveryTime), "yyyy-MM-dd HH:mm"));
        } else {
            holder.timeTv.setText("");
        }
        // sellInfo is used without a null check, so every row needs it present. The shop name and
        // sellInfo's address go on two lines; a missing address leaves the second line blank.
        if (!TextUtils.isEmpty(data.get(position).sellInfo.sellName)) {
            holder.shopNameTv.setText(data.get(position).sellInfo.sellName + "\n"
                    + (data.get(position).sellInfo.sellAddress == null ? "" : data.get(position).sellInfo.sellAddress));
        } else {
            holder.shopNameTv.setText("");
        }
        // Shop distance uses the coordinates nested in sellInfo and is passed longitude first. If
        // the rider's or the shop's longitude or latitude is empty, the row shows 0m.
        if (!TextUtils.isEmpty(AppState.getInstance().getRiderLng()) && !TextUtils.isEmpty(AppState.getInstance().getRiderLat())
                && !TextUtils.isEmpty(data.get(position).sellInfo.lat) && !TextUtils.isEmpty(data.get(position).sellInfo.lng)) {
            holder.shopDistanceTv.setText(PublicUtil.calculateDistance(AppState.getInstance().getRiderLng(), AppState.getInstance().getRiderLat(),
                    data.get(position).sellInfo.lng, data.get(position).sellInfo.lat));
        } else {
            holder.shopDistanceTv.setText("0m");
        }
        // This is the order's own sellAddress, separate from the sellInfo address written under
        // the shop name.
        if (!TextUtils.isEmpty(data.get(position).sellAddress)) {
            holder.shopAddressTv.setText(data.get(position).sellAddress);
        } else {
            holder.shopAddressTv.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).sendUserName)) {
            holder.userNameTv.setText(data.get(position).sendUserName);
        } else {
            holder.userNameTv.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).sendAddress)) {
            holder.userAddressTv.setText(data.get(position).sendAddress);
        } else {
            holder.userAddressTv.setText("");
        }
        // The label comes from PublicUtil.isStatus, which uses both orderState and isAdvance.
        holder.time_status.setText(PublicUtil.isStatus(data.get(position).orderState,data.get(position).isAdvance));
        // Customer distance uses the order's ordlng and ordlat and falls back to 0m whenever any
        // of the four coordinates is empty.
        if (!TextUtils.isEmpty(AppState.getInstance().getRiderLng()) && !TextUtils.isEmpty(AppState.getInstance().getRiderLat())
                && !TextUtils.isEmpty(data.get(position).ordlat) && !TextUtils.isEmpty(data.get(position).ordlng)) {
            holder.userDistanceTv.setText(PublicUtil.calculateDistance(AppState.getInstance().getRiderLng(),
                    AppState.getInstance().getRiderLat(), data.get(position).ordlng, data.get(position).ordlat));
        } else {
            holder.userDistanceTv.setText("0m");
        }
        // The only tap handled: it reports the position captured at bind time to orderDetail.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.orderDetail(position);
                }
            }
        });
    }

    public void setRvListener(RvListener listener) {
        this.listener = listener;
    }

    /**
     * Single row action: open the detail of the order at the given adapter position.
     */
    public interface RvListener {
        void orderDetail(int position);
    }

    /**
     * Fields stay package-visible so the binding class can assign and clear them directly.
     */
    public class RiderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.income_tv)
        TextView incomeTv;
        @BindView(R.id.order_num_tv)
        TextView orderNumTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.shop_distance_tv)
        TextView shopDistanceTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        @BindView(R.id.user_distance_tv)
        TextView userDistanceTv;
        @BindView(R.id.user_address_tv)
        TextView userAddressTv;
        @BindView(R.id.time_status)
        TextView time_status;

        public RiderHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching binding class, and throws if a
            // required view is missing from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
