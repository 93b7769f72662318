/*
 * Shows the rider's picked-up orders, one row each. A row has a plate label, order id, delivery
 * time, shop and customer names and addresses, and the distance from the rider's stored position
 * to each end. onCreateViewHolder inflates the row layout, and RiderHolder binds its views through
 * ButterKnife. onBindViewHolder then fills those views from the bean at that position and
 * AppState's rider coordinates. Taps on the row, the complete button and the two call icons are
 * forwarded as the bound position to the RvListener set through setRvListener.
 */
package com.talvirio.liferider.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrotra.frame.widgets.recycler.RecyclerAdapter;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.bean.SendOrderBean;
import com.talvirio.liferider.util.PublicUtil;

import java.util.List;

public class SendOrderAdapter extends RecyclerAdapter<SendOrderBean.RiderReceivedPickup, SendOrderAdapter.RiderHolder> {
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Optional receiver of row actions. Each click handler reads it at click time, so a listener
     * set after rows are bound still gets their clicks, and with none set, clicks do nothing.
     */
    private RvListener listener;

    public SendOrderAdapter(Context context, List<SendOrderBean.RiderReceivedPickup> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RiderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: parent only supplies layout params, because the RecyclerView
        // attaches the row itself.
        return new RiderHolder(inflater.inflate(R.layout.adapter_send_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RiderHolder holder, final int position) {
        // plateNumber is measured as text: a value such as 12 keeps the short orange label, and
        // 123 switches to the long one. A null value becomes the four-character text null and so
        // also gets the long label.
        if (String.valueOf(data.get(position).plateNumber).length() >= 3) {
            holder.incomeTv.setBackgroundResource(R.drawable.shape_label_orange_long);
        } else {
            holder.incomeTv.setBackgroundResource(R.drawable.shape_label_orange);
        }
        holder.incomeTv.setText("" + data.get(position).plateNumber);
        holder.orderNumTv.setText("" + data.get(position).orderId);
        if (!TextUtils.isEmpty(data.get(position).expectedDeliveryTime)) {
            // expectedDeliveryTime is parsed with Long.valueOf, so it must hold a whole number.
            // Text that is not numeric throws NumberFormatException during binding.
            holder.timeTv.setText(PublicUtil.setTime(Long.valueOf(data.get(position).expectedDeliveryTime), "yyyy-MM-dd HH:mm"));
        } else {
            // Every field is set in both branches because holders are recycled. Skipping the else
            // would leave the previous order's text on screen.
            holder.timeTv.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).sellName)) {
            holder.shopNameTv.setText(data.get(position).sellName);
        } else {
            holder.shopNameTv.setText("");
        }
        // A distance is only computed when the rider's and the shop's longitude and latitude are
        // all non-empty. Arguments go longitude before latitude for both points. Otherwise the row
        // shows 0m.
        if (!TextUtils.isEmpty(AppState.getInstance().getRiderLng()) && !TextUtils.isEmpty(AppState.getInstance().getRiderLat())
                && !TextUtils.isEmpty(data.get(position).lng) && !TextUtils.isEmpty(data.get(position).lat)) {
            holder.shopDistanceTv.setText(PublicUtil.calculateDistance(AppState.getInstance().getRiderLng(), AppState.getInstance().getRiderLat(),
                    data.get(position).lng, data.get(position).lat));
        } else {
            holder.shopDistanceTv.setText("0m");
        }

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
        // Same check for the customer end, using the order's ordlng and ordlat instead of the shop
        // coordinates.
        if (!TextUtils.isEmpty(AppState.getInstance().getRiderLng()) && !TextUtils.isEmpty(AppState.getInstance().getRiderLat())
                && !TextUtils.isEmpty(data.get(position).ordlng) && !TextUtils.isEmpty(data.get(position).ordlat)) {
            holder.userDistanceTv.setText(PublicUtil.calculateDistance(AppState.getInstance().getRiderLng(), AppState.getInstance().getRiderLat(),
                    data.get(position).ordlng, data.get(position).ordlat));
        } else {
            holder.userDistanceTv.setText("0m");
        }
        if (!TextUtils.isEmpty(data.get(position).sendAddress)) {
            holder.userAddressTv.setText(data.get(position).sendAddress);
        } else {
            holder.userAddressTv.setText("");
        }
        // Each handler reports the position captured when this row was bound, not one looked up at
        // click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.orderDetail(position);
                }
            }
        });
        // The complete button, the shop call icon and the customer call icon each map to their own
        // RvListener method.
        holder.completeSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.finishSendOrder(position);
                }
            }
        });
        holder.shopCallIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.callSeller(position);
                }
            }
        });
        holder.userCallIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.callCustomer(position);
                }
            }
        });
    }

    public void setRvListener(RvListener listener) {
        this.listener = listener;
    }

    /**
     * Row actions. Each method receives the adapter position of the row that was tapped.
     */
    public interface RvListener {
        void orderDetail(int position);

        void finishSendOrder(int position);

        void callSeller(int position);

        void callCustomer(int position);
    }

    /**
     * Fields stay package-visible because the binding class assigns them directly.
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
        @BindView(R.id.complete_send_tv)
        TextView completeSendTv;
        @BindView(R.id.shop_call_iv)
        ImageView shopCallIv;
        @BindView(R.id.user_call_iv)
        ImageView userCallIv;

        public RiderHolder(View itemView) {
            super(itemView);
            // ButterKnife finds the holder's binding class and fills the annotated fields. If a
            // required id is missing from itemView, it throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
