/*
 * Lists orders a rider can accept and routes row taps to a listener. onCreateViewHolder inflates
 * the receive-order layout and RiderHolder binds its ten views. onBindViewHolder writes the
 * order's plate number, id, time, shop and customer details from the inherited data list, with
 * distances measured from the rider location in AppState. The action button reports receiveOrder
 * and the whole row reports orderDetail, each with the bound position, once setRvListener has
 * supplied a listener.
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
import com.talvirio.liferider.bean.ReceiveOrderBean;
import com.talvirio.liferider.util.PublicUtil;

import java.util.List;

public class ReceiveOrderAdapter extends RecyclerAdapter<ReceiveOrderBean.RiderReceivedOrder, ReceiveOrderAdapter.RiderHolder> {
    private LayoutInflater inflater;
    /**
     * Read at tap time. While it is null, taps do nothing.
     */
    private RvListener listener;

    public ReceiveOrderAdapter(Context context, List<ReceiveOrderBean.RiderReceivedOrder> list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RiderHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated against parent without attaching, which leaves RecyclerView to add the row.
        return new RiderHolder(inflater.inflate(R.layout.adapter_receive_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RiderHolder holder, final int position) {
        // Three or more printed characters select the long label. For example, 45 gets the short
        // shape and 1024 the long one.
        if (String.valueOf(data.get(position).plateNumber).length() >= 3) {
            holder.incomeTv.setBackgroundResource(R.drawable.shape_label_orange_long);
        } else {
            holder.incomeTv.setBackgroundResource(R.drawable.shape_label_orange);
        }
        holder.incomeTv.setText(data.get(position).plateNumber + "");
        holder.orderNumTv.setText(data.get(position).orderId + "");
        if (!TextUtils.isEmpty(data.get(position).expectedDeliveryTime)) {
            // A non-empty time must parse as a long. Any other text throws NumberFormatException
            // during bind.
            holder.timeTv.setText(PublicUtil.setTime(Long.valueOf(data.get(position).expectedDeliveryTime), "yyyy-MM-dd HH:mm"));
        } else {
            holder.timeTv.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).sellName)) {
            holder.shopNameTv.setText(data.get(position).sellName);
        } else {
            holder.shopNameTv.setText("");
        }
        // The check tests lat before lng, but the call still passes longitude first. If any of the
        // four values is empty the view shows "0m".
        if (!TextUtils.isEmpty(AppState.getInstance().getRiderLng())&&!TextUtils.isEmpty(AppState.getInstance().getRiderLat())&&!TextUtils.isEmpty(data.get(position).lat)&&!TextUtils.isEmpty(data.get(position).lng)) {
            holder.shopDistanceTv.setText(PublicUtil.calculateDistance(AppState.getInstance().getRiderLng(), AppState.getInstance().getRiderLat(), data.get(position).lng, data.get(position).lat));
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
        // The customer distance uses ordlng and ordlat with the same "0m" fallback.
        if (!TextUtils.isEmpty(AppState.getInstance().getRiderLng())&&!TextUtils.isEmpty(AppState.getInstance().getRiderLat())&&!TextUtils.isEmpty(data.get(position).ordlat)&&!TextUtils.isEmpty(data.get(position).ordlng)) {
            holder.userDistanceTv.setText(PublicUtil.calculateDistance(AppState.getInstance().getRiderLng(), AppState.getInstance().getRiderLat(), data.get(position).ordlng, data.get(position).ordlat));
        } else {
            holder.userDistanceTv.setText("0m");
        }
        if (!TextUtils.isEmpty(data.get(position).sendAddress)) {
            holder.userAddressTv.setText(data.get(position).sendAddress);
        } else {
            holder.userAddressTv.setText("");
        }
        // Only "1" gives "预接单"; every other value, null included, gives "接单".
        if ("1".equals(data.get(position).orderState)) {
            holder.receiveOrderTv.setText("预接单");
        } else {
            holder.receiveOrderTv.setText("接单");
        }
        // Listeners are set again on each bind, so a recycled row reports the position of the
        // order it now shows.
        holder.receiveOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.receiveOrder(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.orderDetail(position);
                }
            }
        });
    }

    /**
     * The fields are package-private so ReceiveOrderAdapter$RiderHolder_ViewBinding can fill them.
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
        @BindView(R.id.receive_order_tv)
        TextView receiveOrderTv;

        public RiderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setRvListener(RvListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the position passed to onBindViewHolder, an index into data.
     */
    public interface RvListener {
        void receiveOrder(int position);

        void orderDetail(int position);
    }
}
