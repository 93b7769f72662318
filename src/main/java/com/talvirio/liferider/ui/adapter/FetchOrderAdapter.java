/*
 * Shows a rider's fetch orders as a RecyclerView list and passes taps on each row to a single
 * listener. onCreateViewHolder inflates the row layout, RiderHolder's constructor binds its views
 * through ButterKnife, and onBindViewHolder fills them from the order at that position in the
 * inherited data list. Distances are computed from the rider location held in AppState. Five click
 * targets per row report the bound position to the RvListener given to setRvListener; taps made
 * while no listener is set do nothing.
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
import com.talvirio.liferider.bean.FetchOrderBean;
import com.talvirio.liferider.util.PublicUtil;

import java.util.List;

public class FetchOrderAdapter extends RecyclerAdapter<FetchOrderBean.RiderReceivedPickup, FetchOrderAdapter.RiderHolder> {
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Null until setRvListener is called. Every click handler reads it at tap time, so a listener
     * set after rows were bound still receives their clicks.
     */
    private RvListener listener;

    public FetchOrderAdapter(Context context, List<FetchOrderBean.RiderReceivedPickup> list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RiderHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving the attaching to RecyclerView.
        return new RiderHolder(inflater.inflate(R.layout.adapter_fetch_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RiderHolder holder, final int position) {
        // Picks the wider label when the plate number prints as three or more characters. For
        // example, 7 becomes "7" and gets the short shape, while 123 becomes "123" and gets the
        // long one.
        if (String.valueOf(data.get(position).plateNumber).length() >= 3) {
            holder.incomeTv.setBackgroundResource(R.drawable.shape_label_orange_long);
        } else {
            holder.incomeTv.setBackgroundResource(R.drawable.shape_label_orange);
        }
        // Appending "" turns the value into text by string concatenation rules, so values that are
        // not Strings print as their string form.
        holder.incomeTv.setText(data.get(position).plateNumber + "");
        holder.orderNumTv.setText(data.get(position).orderId + "");
        if (!TextUtils.isEmpty(data.get(position).expectedDeliveryTime)) {
            // A non-empty expectedDeliveryTime must be a decimal long. Any other text makes
            // Long.valueOf throw NumberFormatException during bind. Empty falls back to blank
            // text, so a recycled row shows no stale time.
            holder.timeTv.setText(PublicUtil.setTime(Long.valueOf(data.get(position).expectedDeliveryTime), "yyyy-MM-dd HH:mm"));
        } else {
            holder.timeTv.setText("");
        }
        // Every text field is set in both branches, so a reused holder never shows a value from
        // its previous order.
        if (!TextUtils.isEmpty(data.get(position).sellName)) {
            holder.shopNameTv.setText(data.get(position).sellName);
        } else {
            holder.shopNameTv.setText("");
        }
        // The shop distance needs all four coordinates to be non-empty: the rider's from AppState
        // and the shop's lng and lat from the order. If any one is missing the view shows "0m".
        // Each point is passed longitude before latitude.
        if (!TextUtils.isEmpty(AppState.getInstance().getRiderLng()) && !TextUtils.isEmpty(AppState.getInstance().getRiderLat()) && !TextUtils.isEmpty(data.get(position).lng) && !TextUtils.isEmpty(data.get(position).lat)) {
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
        // The customer distance follows the same rule, using the order's ordlng and ordlat in
        // place of the shop's.
        if (!TextUtils.isEmpty(AppState.getInstance().getRiderLng()) && !TextUtils.isEmpty(AppState.getInstance().getRiderLat()) && !TextUtils.isEmpty(data.get(position).ordlng) && !TextUtils.isEmpty(data.get(position).ordlat)) {
            holder.userDistanceTv.setText(PublicUtil.calculateDistance(AppState.getInstance().getRiderLng(), AppState.getInstance().getRiderLat(), data.get(position).ordlng, data.get(position).ordlat));
        } else {
            holder.userDistanceTv.setText("0m");
        }
        if (!TextUtils.isEmpty(data.get(position).sendAddress)) {
            holder.userAddressTv.setText(data.get(position).sendAddress);
        } else {
            holder.userAddressTv.setText("");
        }
        // State "2" with isAdvance "0" shows the cancel button and "待商家接单". Every other order,
        // an empty state included, hides cancel and shows "完成取货", as a new row does, so a
        // recycled row keeps nothing of the order it showed before.
        holder.cancelTv.setVisibility(View.GONE);
        holder.finishFetchTv.setText("完成取货");
        if (!TextUtils.isEmpty(data.get(position).orderState)) {
            if (data.get(position).orderState.equals("2")) {
                if (!TextUtils.isEmpty(data.get(position).isAdvance)) {
                    if (data.get(position).isAdvance.equals("0")) {
                        holder.cancelTv.setVisibility(View.VISIBLE);
                        holder.finishFetchTv.setText("待商家接单");
                        holder.finishFetchTv.setClickable(true);
                    }
                }
            } else {
                holder.cancelTv.setVisibility(View.GONE);
                holder.finishFetchTv.setText("完成取货");
            }
        }
        // Each handler captures the position passed to this bind and reports that index to the
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.orderDetail(position);
                }
            }
        });
        holder.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.cancelOrder(position);
                }
            }
        });
        // The same finishFetchOrder callback fires whether the button reads "待商家接单" or "完成取货".
        // Telling the two cases apart rests with the listener's reading of the order at that
        // position.
        holder.finishFetchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.finishFetchOrder(position);
                }
            }
        });
        // The two call buttons report separate callbacks: callSeller for the shop and callCustomer
        // for the user.
        holder.shopCallIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.callSeller(position);
                }
            }
        });
        holder.userCallIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.callCustomer(position);
                }
            }
        });
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter. The fields are
     * package-private so the matching ViewBinding class can assign them.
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
        @BindView(R.id.finish_fetch_tv)
        TextView finishFetchTv;
        @BindView(R.id.cancel_tv)
        TextView cancelTv;
        @BindView(R.id.shop_call_iv)
        ImageView shopCallIv;
        @BindView(R.id.user_call_iv)
        ImageView userCallIv;

        public RiderHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets the view fields once per inflated row, and they stay
            // in place across every later rebind of that holder.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setRvListener(RvListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the position the row had when it was last bound, used as an index
     * into the adapter's data list.
     */
    public interface RvListener {
        void orderDetail(int position);

        void cancelOrder(int position);

        void finishFetchOrder(int position);

        void callSeller(int position);

        void callCustomer(int position);
    }
}
