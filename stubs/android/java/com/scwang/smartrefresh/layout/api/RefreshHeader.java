// Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader (see SmartRefreshLayout): the 1.0.x header API that
// mine/widget/CusRefreshHeader implements (before 1.1's onMoving).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onPulling(float percent, int offset, int height, int extendHeight);

    void onReleasing(float percent, int offset, int height, int extendHeight);

    void onReleased(RefreshLayout layout, int height, int extendHeight);

    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Returns how many milliseconds the header stays open after the refresh ends. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
