/*
 * Base type for the common alert dialog binding. Its four TextViews are final non-null fields
 * assigned once through the constructor. The two @Bindable fields keep the cancel button's
 * listener and text until a subclass's setters store new values.
 */
package com.talvirio.liferider.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of dialog_common_alert and the variables of its cancel button: its text,
 * negative_text, and its click listener, btnNegativeClick.
 */
public abstract class DialogCommonAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAlertCancel;

  @NonNull
  public final TextView tvAlertConfirm;

  @NonNull
  public final TextView tvAlertMessage;

  @NonNull
  public final TextView tvAlertTitle;

  /**
   * Null until set; the subclass applies it to tvAlertCancel as its click listener.
   */
  @Bindable
  protected View.OnClickListener mBtnNegativeClick;

  /**
   * Null until set; the subclass shows it as tvAlertCancel's text.
   */
  @Bindable
  protected String mNegativeText;

  protected DialogCommonAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAlertCancel, TextView tvAlertConfirm, TextView tvAlertMessage, TextView tvAlertTitle) {
    // The local field count goes straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAlertCancel = tvAlertCancel;
    this.tvAlertConfirm = tvAlertConfirm;
    this.tvAlertMessage = tvAlertMessage;
    this.tvAlertTitle = tvAlertTitle;
  }

  public abstract void setBtnNegativeClick(@Nullable View.OnClickListener btnNegativeClick);

  public abstract void setNegativeText(@Nullable String negativeText);
}
