/*
 * Binds each dish of an order to a row of the shared TwoLineHolder: onCreateViewHolder makes the
 * same holder for every view type, and onBindViewHolder fills it from the item at that position in
 * the data list.
 */
package com.talvirio.liferider.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ixrotra.frame.widgets.recycler.RecyclerAdapter;
import com.talvirio.liferider.bean.OrderDetailBean;
import com.talvirio.liferider.util.PublicUtil;

import java.util.List;

/**
 * An order's dishes: name and count, then price.
 */
public class OrderInfoAdapter extends RecyclerAdapter<OrderDetailBean.DishList, TwoLineHolder> {

    public OrderInfoAdapter(Context context, List<OrderDetailBean.DishList> data) {
        super(context, data);
    }

    @Override
    public TwoLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TwoLineHolder(parent);
    }

    @Override
    public void onBindViewHolder(TwoLineHolder holder, int position) {
        OrderDetailBean.DishList dish = data.get(position);
        // Gives, for example, "Rice x2"; a null name or count shows as "null" through string
        // concatenation.
        holder.text1.setText(dish.dishName + " x" + dish.number);
        // The price after PublicUtil.getMoney's prefix, as the bean's text with no rounding.
        holder.text2.setText(PublicUtil.getMoney() + dish.dishSellPrice);
    }
}
