/*
 * Wires the thirteen views of one fetch-order row into a FetchOrderAdapter.RiderHolder and later
 * releases them. The constructor looks up each view in the inflated row by its resource id and
 * stores it in the holder field of the same name. unbind nulls those same fields so the holder no
 * longer references the row. Construction must come before unbind, and unbind succeeds only once
 * per instance.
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

public class FetchOrderAdapter$RiderHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. Set to null by unbind, which is how a second unbind is
   * detected.
   */
  private FetchOrderAdapter.RiderHolder target;

  @UiThread
  public FetchOrderAdapter$RiderHolder_ViewBinding(FetchOrderAdapter.RiderHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if source has no view with that id or the view
    // there is not of the given class, and the quoted field text goes into its message. A layout
    // that drops or retypes a view therefore fails when the row is bound, not later when the field
    // is used.
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'incomeTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopDistanceTv = Utils.findRequiredViewAsType(source, R.id.shop_distance_tv, "field 'shopDistanceTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
    target.userDistanceTv = Utils.findRequiredViewAsType(source, R.id.user_distance_tv, "field 'userDistanceTv'", TextView.class);
    target.userAddressTv = Utils.findRequiredViewAsType(source, R.id.user_address_tv, "field 'userAddressTv'", TextView.class);
    target.finishFetchTv = Utils.findRequiredViewAsType(source, R.id.finish_fetch_tv, "field 'finishFetchTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    // The two call buttons are ImageViews, unlike the eleven TextViews above. Changing their type
    // in the layout means changing the class here and the holder field together.
    target.shopCallIv = Utils.findRequiredViewAsType(source, R.id.shop_call_iv, "field 'shopCallIv'", ImageView.class);
    target.userCallIv = Utils.findRequiredViewAsType(source, R.id.user_call_iv, "field 'userCallIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetchOrderAdapter.RiderHolder target = this.target;
    // target is cleared right after this check, so any later call fails here instead of nulling
    // fields on a holder already released.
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
    target.finishFetchTv = null;
    target.cancelTv = null;
    target.shopCallIv = null;
    target.userCallIv = null;
  }
}
