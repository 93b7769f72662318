/*
 * Holds typed references to the RecyclerView and SmartRefreshLayout of the
 * activity_common_msg_list layout. It also offers static factories that either inflate that layout
 * or attach to a view that is already inflated. Each inflate or bind overload without a component
 * argument passes DataBindingUtil's default component to its deprecated sibling. That sibling
 * makes the single ViewDataBinding call, so every entry point ends in the same inflation or
 * binding path.
 */
package com.talvirio.liferider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvirio.liferider.R;

public abstract class ActivityCommonMsgListBinding extends ViewDataBinding {

  /**
   * Set once in the constructor from a view already found in the root, so it is non-null for the
   * binding's lifetime.
   */
  @NonNull
  public final RecyclerView msgListRecycler;

  @NonNull
  public final SmartRefreshLayout msgListSmart;

  /**
   * The base class must receive the component, root and local field count before the view fields
   * are stored. Subclasses pass views they have already located under that root.
   */
  protected ActivityCommonMsgListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView msgListRecycler, SmartRefreshLayout msgListSmart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.msgListRecycler = msgListRecycler;
    this.msgListSmart = msgListSmart;
  }

  @NonNull
  public static ActivityCommonMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root, so root must then be
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonMsgListBinding>inflateInternal(inflater, R.layout.activity_common_msg_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonMsgListBinding>inflateInternal(inflater, R.layout.activity_common_msg_list, null, false, component);
  }

  public static ActivityCommonMsgListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonMsgListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here decides which binding class is created, so the cast holds only for
    // a view inflated from activity_common_msg_list.
    return (ActivityCommonMsgListBinding)bind(component, view, R.layout.activity_common_msg_list);
  }

  
}
