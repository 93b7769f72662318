package com.ixrotra.frame.design;

import android.view.View;

/**
 * Clicks on a title bar's left, right and centre parts.
 */
public interface OnTitleEvent {
    void onLeftClick(View view);

    void onRightClick(View view);

    void onCenterClick(View view);
}
