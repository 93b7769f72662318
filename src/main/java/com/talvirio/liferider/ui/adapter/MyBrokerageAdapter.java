/*
 * Binds each delivered order to a row of the shared TwoLineHolder: onCreateViewHolder makes the
 * same holder for every view type, and onBindViewHolder fills it from the item at that position in
 * the adapter's data list.
 */
package com.talvirio.liferider.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ixrotra.frame.widgets.recycler.RecyclerAdapter;
import com.talvirio.liferider.bean.MyBrokerageBean;
import com.talvirio.liferider.util.PublicUtil;

import java.util.List;

/**
 * Delivered orders with the rider's fee: order number and fee, then the order's time.
 */
public class MyBrokerageAdapter extends RecyclerAdapter<MyBrokerageBean.ShopOrderList, TwoLineHolder> {

    public MyBrokerageAdapter(Context context, List<MyBrokerageBean.ShopOrderList> data) {
        super(context, data);
    }

    @Override
    public TwoLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TwoLineHolder(parent);
    }

    @Override
    public void onBindViewHolder(TwoLineHolder holder, int position) {
        MyBrokerageBean.ShopOrderList order = data.get(position);
        // The order number and the fee are joined with two spaces, with the fee after
        // PublicUtil.getMoney's prefix; a null field shows as "null" through string concatenation.
        holder.text1.setText(order.orderId + "  " + PublicUtil.getMoney() + order.riderSendPrice);
        // The time is shown as the text the bean holds, with no parsing or formatting.
        holder.text2.setText(order.createTime);
    }
}
