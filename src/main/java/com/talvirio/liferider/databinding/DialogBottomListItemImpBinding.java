/*
 * Base type for a bottom-list row binding. mItem holds the row's string, and a subclass implements
 * setItem to store the string and schedule a rebind.
 */
package com.talvirio.liferider.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * One row of dialog_bottom_list_imp: the text of the variable item.
 */
public abstract class DialogBottomListItemImpBinding extends ViewDataBinding {
  @Bindable
  protected String mItem;

  protected DialogBottomListItemImpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable String item);
}
