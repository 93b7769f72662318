/*
 * Exposes typed references to the views of activity_errands_order_detail, along with two bindable
 * variables: an ErrandsOrderListResp detail and a boxed isBuy flag. The concrete binding turns
 * these into text and visibility changes. The setters are abstract so that the subclass can record
 * dirty flags and schedule a rebind, while the getters just return the protected fields. Static
 * inflate and bind overloads without a component pass the default one to their deprecated
 * siblings, which call ViewDataBinding with this layout's id.
 */
package com.talvirio.liferider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.liferider.R;
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp;

public abstract class ActivityErrandsOrderDetailBinding extends ViewDataBinding {

  @NonNull
  public final Button btAcceptOrder;

  @NonNull
  public final RelativeLayout errandOrderDetailParent;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final View linePlateNumber;

  /**
   * Its visibility follows isBuy: it is VISIBLE when isBuy unboxes to true and GONE otherwise. It
   * is reset on every isBuy change or full invalidation.
   */
  @NonNull
  public final LinearLayout llAddressDesc;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Uses the same isBuy-driven visibility as llAddressDesc, so both always appear or disappear
   * together.
   */
  @NonNull
  public final LinearLayout llEstimatedQuotientWeight;

  @NonNull
  public final LinearLayout llPlateNumber;

  @NonNull
  public final LinearLayout llShopInfo;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final RelativeLayout rlOverweightReporting;

  /**
   * Shown only when detail.hasImages() is true; a null detail leaves the flag false and hides the
   * list.
   */
  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final TextView tvAddressDesc;

  @NonNull
  public final TextView tvCommodityDescription;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final TextView tvErrandsPrice;

  @NonNull
  public final TextView tvEstimatedPrice;

  @NonNull
  public final TextView tvEstimatedQuotientWeight;

  @NonNull
  public final TextView tvGoodsDescription;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrdertime;

  @NonNull
  public final TextView tvOverweightReportingStatus;

  @NonNull
  public final TextView tvOverweightReportingStatusTitle;

  @NonNull
  public final TextView tvPlateNumber;

  /**
   * Its text is the errand_format_record_time string formatted with the detail's voice length. It
   * is visible only when detail.isShowDeliveryAudioPlayer() is true. With a null detail it shows
   * the format filled with 0 and stays GONE.
   */
  @NonNull
  public final TextView tvRecordSecond;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRewardPrice;

  @NonNull
  public final TextView tvSendaddress;

  @NonNull
  public final TextView tvSendname;

  @NonNull
  public final TextView tvSendphone;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopPhone;

  @NonNull
  public final TextView tvShopaddress;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final View viewAddressDesc;

  /**
   * Shares the isBuy visibility of llAddressDesc.
   */
  @NonNull
  public final View viewEstimatedCommodityPrice;

  /**
   * Shares the isBuy visibility of llAddressDesc.
   */
  @NonNull
  public final View viewEstimatedQuotientWeight;

  @NonNull
  public final SeekBar voiceSeekbar;

  /**
   * Read by executeBindings on each rebind of the detail group. Null is allowed and produces no
   * images, no audio player and a zero voice length.
   */
  @Bindable
  protected ErrandsOrderListResp mDetail;

  /**
   * Boxed so it can be null. safeUnbox turns null into false, which selects the pick-address title
   * and the non-buy visibilities.
   */
  @Bindable
  protected Boolean mIsBuy;

  /**
   * Views arrive in one fixed order that the subclass must match argument by argument. Swapping
   * two arguments of the same type, such as two TextViews, still compiles but wires the wrong
   * views.
   */
  protected ActivityErrandsOrderDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btAcceptOrder, RelativeLayout errandOrderDetailParent,
      ImageView ivVoice, View linePlateNumber, LinearLayout llAddressDesc, LinearLayout llBottom,
      LinearLayout llEstimatedQuotientWeight, LinearLayout llPlateNumber, LinearLayout llShopInfo,
      LinearLayout llVoice, RelativeLayout rlOverweightReporting, RecyclerView rvImage,
      TextView tvAddressDesc, TextView tvCommodityDescription, TextView tvDeliveryTime,
      TextView tvErrandsPrice, TextView tvEstimatedPrice, TextView tvEstimatedQuotientWeight,
      TextView tvGoodsDescription, TextView tvOrderId, TextView tvOrderStatus,
      TextView tvOrdertime, TextView tvOverweightReportingStatus,
      TextView tvOverweightReportingStatusTitle, TextView tvPlateNumber, TextView tvRecordSecond,
      TextView tvRemark, TextView tvRewardPrice, TextView tvSendaddress, TextView tvSendname,
      TextView tvSendphone, TextView tvShopName, TextView tvShopPhone, TextView tvShopaddress,
      TextView tvVoice, View viewAddressDesc, View viewEstimatedCommodityPrice,
      View viewEstimatedQuotientWeight, SeekBar voiceSeekbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAcceptOrder = btAcceptOrder;
    this.errandOrderDetailParent = errandOrderDetailParent;
    this.ivVoice = ivVoice;
    this.linePlateNumber = linePlateNumber;
    this.llAddressDesc = llAddressDesc;
    this.llBottom = llBottom;
    this.llEstimatedQuotientWeight = llEstimatedQuotientWeight;
    this.llPlateNumber = llPlateNumber;
    this.llShopInfo = llShopInfo;
    this.llVoice = llVoice;
    this.rlOverweightReporting = rlOverweightReporting;
    this.rvImage = rvImage;
    this.tvAddressDesc = tvAddressDesc;
    this.tvCommodityDescription = tvCommodityDescription;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvErrandsPrice = tvErrandsPrice;
    this.tvEstimatedPrice = tvEstimatedPrice;
    this.tvEstimatedQuotientWeight = tvEstimatedQuotientWeight;
    this.tvGoodsDescription = tvGoodsDescription;
    this.tvOrderId = tvOrderId;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrdertime = tvOrdertime;
    this.tvOverweightReportingStatus = tvOverweightReportingStatus;
    this.tvOverweightReportingStatusTitle = tvOverweightReportingStatusTitle;
    this.tvPlateNumber = tvPlateNumber;
    this.tvRecordSecond = tvRecordSecond;
    this.tvRemark = tvRemark;
    this.tvRewardPrice = tvRewardPrice;
    this.tvSendaddress = tvSendaddress;
    this.tvSendname = tvSendname;
    this.tvSendphone = tvSendphone;
    this.tvShopName = tvShopName;
    this.tvShopPhone = tvShopPhone;
    this.tvShopaddress = tvShopaddress;
    this.tvVoice = tvVoice;
    this.viewAddressDesc = viewAddressDesc;
    this.viewEstimatedCommodityPrice = viewEstimatedCommodityPrice;
    this.viewEstimatedQuotientWeight = viewEstimatedQuotientWeight;
    this.voiceSeekbar = voiceSeekbar;
  }

  /**
   * Implementations must store the value in mDetail and request a rebind, because getDetail reads
   * that field directly and the views change only on a rebind.
   */
  public abstract void setDetail(@Nullable ErrandsOrderListResp Detail);

  @Nullable
  public ErrandsOrderListResp getDetail() {
    return mDetail;
  }

  /**
   * Implementations must store the value in mIsBuy, since getIsBuy and the rebind both read that
   * field.
   */
  public abstract void setIsBuy(@Nullable Boolean isBuy);

  @Nullable
  public Boolean getIsBuy() {
    return mIsBuy;
  }

  @NonNull
  public static ActivityErrandsOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErrandsOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses this layout's resource id, so the returned binding always belongs to
    // activity_errands_order_detail.
    return ViewDataBinding.<ActivityErrandsOrderDetailBinding>inflateInternal(inflater, R.layout.activity_errands_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityErrandsOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErrandsOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityErrandsOrderDetailBinding>inflateInternal(inflater, R.layout.activity_errands_order_detail, null, false, component);
  }

  public static ActivityErrandsOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityErrandsOrderDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_errands_order_detail, because the
    // layout id selects the binding class.
    return (ActivityErrandsOrderDetailBinding)bind(component, view, R.layout.activity_errands_order_detail);
  }

  
}
