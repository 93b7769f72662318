package com.talvirio.liferider.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The placeholder blocks shown while an announcement loads; no views or variables of its own.
 */
public abstract class ActivityPlatformAnnounceDetailSkeletonBinding extends ViewDataBinding {

  protected ActivityPlatformAnnounceDetailSkeletonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
