/*
 * Connects a RiderHolder to the twelve views of its row: the constructor finds each view by id
 * under the source view and stores it in the matching holder field, and unbind sets those fields
 * back to null. The binding keeps its holder only until the first unbind, and a second unbind
 * throws.
 */
package com.talvirio.liferider.ui.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvirio.liferider.R;

public class SendOrderAdapter$RiderHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. It is null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private SendOrderAdapter.RiderHolder target;

  @UiThread
  public SendOrderAdapter$RiderHolder_ViewBinding(SendOrderAdapter.RiderHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing under source or
    // the view is not of the given class. So a layout that lacks any of these ids fails when the
    // row is created, not when it is first drawn.
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'incomeTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopDistanceTv = Utils.findRequiredViewAsType(source, R.id.shop_distance_tv, "field 'shopDistanceTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userDistanceTv = Utils.findRequiredViewAsType(source, R.id.user_distance_tv, "field 'userDistanceTv'", TextView.class);
    target.userAddressTv = Utils.findRequiredViewAsType(source, R.id.user_address_tv, "field 'userAddressTv'", TextView.class);
    target.completeSendTv = Utils.findRequiredViewAsType(source, R.id.complete_send_tv, "field 'completeSendTv'", TextView.class);
    target.shopCallIv = Utils.findRequiredViewAsType(source, R.id.shop_call_iv, "field 'shopCallIv'", ImageView.class);
    target.userCallIv = Utils.findRequiredViewAsType(source, R.id.user_call_iv, "field 'userCallIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendOrderAdapter.RiderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder fields, so any later unbind reaches the null check above and
    // throws.
    this.target = null;

    // Drops every view reference the constructor set, so the holder no longer holds on to the
    // row's views.
    target.incomeTv = null;
    target.orderNumTv = null;
    target.timeTv = null;
    target.shopNameTv = null;
    target.shopDistanceTv = null;
    target.shopAddressTv = null;
    target.userNameTv = null;
    target.userDistanceTv = null;
    target.userAddressTv = null;
    target.completeSendTv = null;
    target.shopCallIv = null;
    target.userCallIv = null;
  }
}
