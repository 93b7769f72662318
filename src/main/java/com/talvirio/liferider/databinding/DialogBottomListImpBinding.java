/*
 * Base binding type for the bottom list dialog. Both views are final non-null fields, assigned
 * once by a subclass through this constructor, and no variables are declared, so callers reach the
 * views only through these fields.
 */
package com.talvirio.liferider.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the list and the cancel button of dialog_bottom_list_imp.
 */
public abstract class DialogBottomListImpBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvBottomList;

  @NonNull
  public final TextView tvBottomListCancel;

  protected DialogBottomListImpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBottomList, TextView tvBottomListCancel) {
    // The local field count goes straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBottomList = rvBottomList;
    this.tvBottomListCancel = tvBottomListCancel;
  }
}
