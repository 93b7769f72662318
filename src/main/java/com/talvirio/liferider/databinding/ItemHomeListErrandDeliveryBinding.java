/*
 * Gives code typed access to every view of the errand-delivery list item and to the data and four
 * click listeners it shows. Views are handed in once through the constructor and kept in public
 * final fields. The @Bindable fields are only readable here, because every setter is abstract and
 * left to an implementing class that must also schedule the rebind. It has the same variables and
 * factory methods as the buy item binding, but one goods-description view replaces the product
 * description and estimated-price views. The inflate and bind methods resolve to
 * R.layout.item_home_list_errand_delivery.
 */
package com.talvirio.liferider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvirio.liferider.R;
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp;

/**
 * Callers should change the order data or listeners only through the setters. Writing the
 * protected fields directly would not update the views.
 */
public abstract class ItemHomeListErrandDeliveryBinding extends ViewDataBinding {
  @NonNull
  public final TextView errandBtnContract;

  @NonNull
  public final TextView errandBtnOrderDetail;

  /**
   * This view's state is not set here; whatever it shows comes from the implementing class on
   * rebind.
   */
  @NonNull
  public final TextView errandBtnTakeOrder;

  @NonNull
  public final ConstraintLayout errandCardParent;

  @NonNull
  public final TextView errandDistanceFromEnd;

  @NonNull
  public final TextView errandDistanceFromStart;

  @NonNull
  public final TextView errandEndAddress;

  @NonNull
  public final ImageView errandEndIcon;

  /**
   * Takes the place of the buy item's produce description and estimated-price views, so code
   * shared between the two item types cannot assume either of those fields.
   */
  @NonNull
  public final TextView errandGoodsDescription;

  @NonNull
  public final TextView errandNote;

  @NonNull
  public final TextView errandPrice;

  @NonNull
  public final TextView errandReward;

  @NonNull
  public final TextView errandStartAddress;

  @NonNull
  public final ImageView errandStartIcon;

  @NonNull
  public final TextView errandTime;

  @NonNull
  public final View errandTimeGuide;

  @NonNull
  public final TextView errandTitleNote;

  @NonNull
  public final TextView errandVoice;

  /**
   * The plate-number group and its two text views are plain fields here. This class has no logic
   * that sets their visibility or text.
   */
  @NonNull
  public final Group groupPlateNumber;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final TextView tvPlateNumberLabel;

  @Bindable
  protected View.OnClickListener mOnConfirmClick;

  /**
   * Holds the order shown by this item. getData returns this same reference, or null before any
   * setData call.
   */
  @Bindable
  protected ErrandsOrderListResp mData;

  @Bindable
  protected View.OnClickListener mOnContractClick;

  @Bindable
  protected View.OnClickListener mOnRecordClick;

  @Bindable
  protected View.OnClickListener mOnDetailClick;

  /**
   * Views must be passed in this exact order, and each type must match its field. _localFieldCount
   * is handed to ViewDataBinding unchanged.
   */
  protected ItemHomeListErrandDeliveryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errandBtnContract, TextView errandBtnOrderDetail,
      TextView errandBtnTakeOrder, ConstraintLayout errandCardParent,
      TextView errandDistanceFromEnd, TextView errandDistanceFromStart, TextView errandEndAddress,
      ImageView errandEndIcon, TextView errandGoodsDescription, TextView errandNote,
      TextView errandPrice, TextView errandReward, TextView errandStartAddress,
      ImageView errandStartIcon, TextView errandTime, View errandTimeGuide,
      TextView errandTitleNote, TextView errandVoice, Group groupPlateNumber,
      TextView tvPlateNumber, TextView tvPlateNumberLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errandBtnContract = errandBtnContract;
    this.errandBtnOrderDetail = errandBtnOrderDetail;
    this.errandBtnTakeOrder = errandBtnTakeOrder;
    this.errandCardParent = errandCardParent;
    this.errandDistanceFromEnd = errandDistanceFromEnd;
    this.errandDistanceFromStart = errandDistanceFromStart;
    this.errandEndAddress = errandEndAddress;
    this.errandEndIcon = errandEndIcon;
    this.errandGoodsDescription = errandGoodsDescription;
    this.errandNote = errandNote;
    this.errandPrice = errandPrice;
    this.errandReward = errandReward;
    this.errandStartAddress = errandStartAddress;
    this.errandStartIcon = errandStartIcon;
    this.errandTime = errandTime;
    this.errandTimeGuide = errandTimeGuide;
    this.errandTitleNote = errandTitleNote;
    this.errandVoice = errandVoice;
    this.groupPlateNumber = groupPlateNumber;
    this.tvPlateNumber = tvPlateNumber;
    this.tvPlateNumberLabel = tvPlateNumberLabel;
  }

  /**
   * Implementations must store the listener and mark it for rebinding; this class only declares
   * the contract.
   */
  public abstract void setOnConfirmClick(@Nullable View.OnClickListener onConfirmClick);

  @Nullable
  public ErrandsOrderListResp getData() {
    return mData;
  }

  /**
   * The data setter is abstract for the same reason: storing the value alone would leave the views
   * stale.
   */
  public abstract void setData(@Nullable ErrandsOrderListResp data);

  @Nullable
  public View.OnClickListener getOnContractClick() {
    return mOnContractClick;
  }

  public abstract void setOnContractClick(@Nullable View.OnClickListener onContractClick);

  @Nullable
  public View.OnClickListener getOnDetailClick() {
    return mOnDetailClick;
  }

  @Nullable
  public View.OnClickListener getOnConfirmClick() {
    return mOnConfirmClick;
  }

  public abstract void setOnRecordClick(@Nullable View.OnClickListener onRecordClick);

  @Nullable
  public View.OnClickListener getOnRecordClick() {
    return mOnRecordClick;
  }

  public abstract void setOnDetailClick(@Nullable View.OnClickListener onDetailClick);

  /**
   * Inflates with the given parent for layout params and uses the default binding component.
   */
  @NonNull
  public static ItemHomeListErrandDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeListErrandDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeListErrandDeliveryBinding>inflateInternal(inflater, R.layout.item_home_list_errand_delivery, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ItemHomeListErrandDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeListErrandDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomeListErrandDeliveryBinding>inflateInternal(inflater, R.layout.item_home_list_errand_delivery, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must be the root of item_home_list_errand_delivery for
   * the cast in the overload below to hold.
   */
  public static ItemHomeListErrandDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeListErrandDeliveryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding created for this layout being of this type. A view from
    // another layout would not match.
    return (ItemHomeListErrandDeliveryBinding)bind(component, view, R.layout.item_home_list_errand_delivery);
  }
}
