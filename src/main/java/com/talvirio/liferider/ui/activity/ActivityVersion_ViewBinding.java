/*
 * Binds ActivityVersion's annotated fields to views in the layout and routes clicks on the back
 * icon, right icon and auto switch to target.onViewClicked. The constructor looks up each view by
 * id and stores it on the target, keeping its own references to the three clickable views. unbind
 * reverses this by nulling the target's fields and removing those listeners, and it may run only
 * once per binding.
 */
package com.talvirio.liferider.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvirio.liferider.R;

public class ActivityVersion_ViewBinding implements Unbinder {
  private ActivityVersion target;

  private View returnIvView;
  private View rightIvView;
  private View automaticSwView;

  @UiThread
  public ActivityVersion_ViewBinding(ActivityVersion target) {
    // The window's decor view is the root for all id lookups, so every bound view must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityVersion_ViewBinding(final ActivityVersion target, View source) {
    this.target = target;

    View view;
    target.stateBarLayout = Utils.findRequiredViewAsType(source, R.id.state_bar_layout, "field 'stateBarLayout'", LinearLayout.class);
    target.viewTitleTop = Utils.findRequiredViewAsType(source, R.id.view_title_top, "field 'viewTitleTop'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'returnIv' and method 'onViewClicked'");
    target.returnIv = Utils.castView(view, R.id.return_iv, "field 'returnIv'", ImageView.class);
    // The raw view is kept here so that unbind can detach this listener after the target's fields
    // are cleared.
    returnIvView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
    // rapid taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onViewClicked'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is used only as a plain View, so it needs no cast.
    target.viewTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'viewTitleLine'");
    target.acbarBg = Utils.findRequiredViewAsType(source, R.id.acbar_bg, "field 'acbarBg'", RelativeLayout.class);
    target.actionBarLayout = Utils.findRequiredViewAsType(source, R.id.action_bar_layout, "field 'actionBarLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.automatic_sw, "field 'automaticSw' and method 'onViewClicked'");
    target.automaticSw = Utils.castView(view, R.id.automatic_sw, "field 'automaticSw'", Switch.class);
    automaticSwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.versionRl = Utils.findRequiredViewAsType(source, R.id.version_rl, "field 'versionRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityVersion target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later call hits the check above.
    this.target = null;

    target.stateBarLayout = null;
    target.viewTitleTop = null;
    target.returnIv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.rightIv = null;
    target.viewTitleLine = null;
    target.acbarBg = null;
    target.actionBarLayout = null;
    target.automaticSw = null;
    target.versionTv = null;
    target.versionRl = null;

    // Removing the listeners releases the anonymous classes, which hold the activity through the
    // final target parameter.
    returnIvView.setOnClickListener(null);
    returnIvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    automaticSwView.setOnClickListener(null);
    automaticSwView = null;
  }
}
