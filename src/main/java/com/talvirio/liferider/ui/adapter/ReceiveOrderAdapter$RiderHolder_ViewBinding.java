/*
 * Binds the ten TextViews of one receive-order row into a ReceiveOrderAdapter.RiderHolder and
 * releases them again. The constructor resolves each view id in the row and assigns the holder
 * field of the same name. unbind nulls all ten and detaches the holder, so it can run only once
 * after construction.
 */
package com.talvirio.liferider.ui.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvirio.liferider.R;

public class ReceiveOrderAdapter$RiderHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private ReceiveOrderAdapter.RiderHolder target;

  @UiThread
  public ReceiveOrderAdapter$RiderHolder_ViewBinding(ReceiveOrderAdapter.RiderHolder target,
      View source) {
    this.target = target;

    // A lookup fails with IllegalStateException, naming the field, when the layout lacks the id or
    // holds a view of a different class there.
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'incomeTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopDistanceTv = Utils.findRequiredViewAsType(source, R.id.shop_distance_tv, "field 'shopDistanceTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userDistanceTv = Utils.findRequiredViewAsType(source, R.id.user_distance_tv, "field 'userDistanceTv'", TextView.class);
    target.userAddressTv = Utils.findRequiredViewAsType(source, R.id.user_address_tv, "field 'userAddressTv'", TextView.class);
    // Unlike the fetch-order row, this row has a single action view and no call buttons.
    target.receiveOrderTv = Utils.findRequiredViewAsType(source, R.id.receive_order_tv, "field 'receiveOrderTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveOrderAdapter.RiderHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.incomeTv = null;
    target.orderNumTv = null;
    target.timeTv = null;
    target.shopNameTv = null;
    target.shopDistanceTv = null;
    target.shopAddressTv = null;
    target.userNameTv = null;
    target.userDistanceTv = null;
    target.userAddressTv = null;
    target.receiveOrderTv = null;
  }
}
