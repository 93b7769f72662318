/*
 * Gives code typed access to every view of the errand-buy list item and to the data and listeners
 * it shows. Each public final field holds one view, handed in once through the constructor. The
 * five protected @Bindable fields hold the order data and four click listeners. Getters return
 * those fields directly, while every setter is abstract so the implementing class can store the
 * value and schedule a rebind. The static inflate and bind methods all resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.item_home_list_errand_buy, using the
 * default binding component when the caller gives none.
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

public abstract class ItemHomeListErrandBuyBinding extends ViewDataBinding {
  /**
   * In the implementing class this view receives mOnContractClick on rebind.
   */
  @NonNull
  public final TextView errandBtnContract;

  /**
   * Receives mOnDetailClick on rebind.
   */
  @NonNull
  public final TextView errandBtnOrderDetail;

  /**
   * Receives mOnConfirmClick. Whenever the data changes, its state is also set by
   * NewErrandAdapter.updateConfirmBtn from the order status and order type.
   */
  @NonNull
  public final TextView errandBtnTakeOrder;

  /**
   * Located by id only; no binding expression writes to it, so any change to this view is left to
   * the caller.
   */
  @NonNull
  public final ConstraintLayout errandCardParent;

  @NonNull
  public final TextView errandDistanceFromEnd;

  @NonNull
  public final TextView errandDistanceFromStart;

  @NonNull
  public final TextView errandEndAddress;

  /**
   * Like the start icon, errandTime and errandTimeGuide, this view is only located by id and the
   * bindings never write to it.
   */
  @NonNull
  public final ImageView errandEndIcon;

  /**
   * Shows the raw remark and shares its visibility with errandTitleNote: it is gone when the
   * remark is null or empty.
   */
  @NonNull
  public final TextView errandNote;

  @NonNull
  public final TextView errandPrice;

  @NonNull
  public final TextView errandProduceDescription;

  @NonNull
  public final TextView errandProducePrice;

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

  /**
   * Shows the formatted voice length and receives mOnRecordClick. It is gone when the order has no
   * voice URL or when the length is 0.
   */
  @NonNull
  public final TextView errandVoice;

  /**
   * The plate-number group and its two text views are located by id only, so their visibility and
   * text must be set outside the bindings.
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
   * Every text and both visibility rules are derived from this object. While it is null, the
   * bindings format default values: null strings and zero numbers.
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
   * Views arrive already resolved, in this argument order, which differs from their slot order in
   * the mapped bindings array. The implementing class passes 0 for _localFieldCount because it
   * observes no fields.
   */
  protected ItemHomeListErrandBuyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errandBtnContract, TextView errandBtnOrderDetail, TextView errandBtnTakeOrder,
      ConstraintLayout errandCardParent, TextView errandDistanceFromEnd,
      TextView errandDistanceFromStart, TextView errandEndAddress, ImageView errandEndIcon,
      TextView errandNote, TextView errandPrice, TextView errandProduceDescription,
      TextView errandProducePrice, TextView errandReward, TextView errandStartAddress,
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
    this.errandNote = errandNote;
    this.errandPrice = errandPrice;
    this.errandProduceDescription = errandProduceDescription;
    this.errandProducePrice = errandProducePrice;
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
   * Implementations must store the listener and mark it dirty. Assigning mOnConfirmClick directly
   * would not reattach it to the button.
   */
  public abstract void setOnConfirmClick(@Nullable View.OnClickListener onConfirmClick);

  /**
   * Returns the same reference last given to setData, or null before any call.
   */
  @Nullable
  public ErrandsOrderListResp getData() {
    return mData;
  }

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
  public static ItemHomeListErrandBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeListErrandBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeListErrandBuyBinding>inflateInternal(inflater, R.layout.item_home_list_errand_buy, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ItemHomeListErrandBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeListErrandBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomeListErrandBuyBinding>inflateInternal(inflater, R.layout.item_home_list_errand_buy, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must be the root of item_home_list_errand_buy for the
   * cast in the overload below to hold.
   */
  public static ItemHomeListErrandBuyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeListErrandBuyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemHomeListErrandBuyBinding)bind(component, view, R.layout.item_home_list_errand_buy);
  }
}
