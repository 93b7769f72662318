/*
 * Holds the three TextView fields and the bean variable of the announcement row, and offers
 * factories that inflate item_platform_announce or attach to an existing view. The factories
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the overload that
 * takes one.
 */
package com.talvirio.liferider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvirio.liferider.R;
import com.talvirio.liferider.announces.data.bean.PlatformAnnounceBean;

public abstract class ItemPlatformAnnounceBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Written by setBean in ItemPlatformAnnounceBindingImpl; getBean returns null until a bean has
   * been set.
   */
  @Bindable
  protected PlatformAnnounceBean mBean;

  protected ItemPlatformAnnounceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.time = time;
    this.title = title;
  }

  public abstract void setBean(@Nullable PlatformAnnounceBean Bean);

  @Nullable
  public PlatformAnnounceBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemPlatformAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, the root supplies layout parameters and is the parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlatformAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlatformAnnounceBinding>inflateInternal(inflater, R.layout.item_platform_announce, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlatformAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlatformAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the row comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<ItemPlatformAnnounceBinding>inflateInternal(inflater, R.layout.item_platform_announce, null, false, component);
  }

  public static ItemPlatformAnnounceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlatformAnnounceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_platform_announce layout, since the result of bind is
    // cast to this type.
    return (ItemPlatformAnnounceBinding)bind(component, view, R.layout.item_platform_announce);
  }
}
