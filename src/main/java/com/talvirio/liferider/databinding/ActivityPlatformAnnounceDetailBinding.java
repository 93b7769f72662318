/*
 * Exposes typed references to the five views of activity_platform_announce_detail and a bindable
 * PlatformAnnounceBean variable. setBean is abstract so the concrete binding can record the change
 * and rebind, while getBean simply returns the stored field. Inflate and bind overloads without a
 * component pass DataBindingUtil's default one to their deprecated siblings, which call
 * ViewDataBinding with this layout's id.
 */
package com.talvirio.liferider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvirio.liferider.R;
import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean;

public abstract class ActivityPlatformAnnounceDetailBinding extends ViewDataBinding {

  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout detailParent;

  @NonNull
  public final NestedScrollView detailScrollParent;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Written by the concrete setBean and returned as-is by getBean, so it stays null until setBean
   * runs.
   */
  @Bindable
  protected PlatformAnnounceBean mBean;

  /**
   * Views must arrive in this exact order. Because content, time and title are all TextViews,
   * swapping any two of them still compiles but binds the wrong view.
   */
  protected ActivityPlatformAnnounceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView content, ConstraintLayout detailParent,
      NestedScrollView detailScrollParent, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.detailParent = detailParent;
    this.detailScrollParent = detailScrollParent;
    this.time = time;
    this.title = title;
  }

  /**
   * Implementations must store the value in mBean, because getBean reads that field directly.
   */
  public abstract void setBean(@Nullable PlatformAnnounceBean Bean);

  @Nullable
  public PlatformAnnounceBean getBean() {
    return mBean;
  }

  @NonNull
  public static ActivityPlatformAnnounceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlatformAnnounceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates activity_platform_announce_detail, whatever the caller passes in component.
    return ViewDataBinding.<ActivityPlatformAnnounceDetailBinding>inflateInternal(inflater, R.layout.activity_platform_announce_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlatformAnnounceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlatformAnnounceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlatformAnnounceDetailBinding>inflateInternal(inflater, R.layout.activity_platform_announce_detail, null, false, component);
  }

  public static ActivityPlatformAnnounceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlatformAnnounceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_platform_announce_detail, because the
    // layout id selects the binding class created.
    return (ActivityPlatformAnnounceDetailBinding)bind(component, view, R.layout.activity_platform_announce_detail);
  }

  
}
