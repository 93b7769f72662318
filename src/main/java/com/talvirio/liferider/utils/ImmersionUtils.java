/*
 * Sets the status bar to a solid colour on a window.
 */
package com.talvirio.liferider.utils;

import android.view.Window;
import android.view.WindowManager;

public class ImmersionUtils {
    public static void setStatusBarColor(Window window, int color) {
        // The translucent flag would stop the colour from showing, and the window must draw the
        // system bar backgrounds for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
