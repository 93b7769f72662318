/*
 * A tab layout that also tells its select listener when the tab is switched from code. It keeps
 * the listener passed to setOnTabSelectListener so that setCurrentTab can call it.
 */
package com.talvirio.liferider.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class ScrollCommonTabLayout extends CommonTabLayout {

  public ScrollCommonTabLayout(Context context) {
    super(context);
  }

  public ScrollCommonTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScrollCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Null until a listener is set.
   */
  public OnTabSelectListener mListener;

  @Override
  public void setOnTabSelectListener(OnTabSelectListener listener) {
    super.setOnTabSelectListener(listener);
    mListener = listener;
  }

  @Override
  public void setCurrentTab(int currentTab) {
    // Read before super changes it, so selecting the current tab again sends nothing.
    int lastTab = getCurrentTab();
    super.setCurrentTab(currentTab);
    if (lastTab != currentTab) {
      //代码切换tab时也通知监听
      if (mListener != null) {
        mListener.onTabSelect(currentTab);
      }
    }
  }
}
