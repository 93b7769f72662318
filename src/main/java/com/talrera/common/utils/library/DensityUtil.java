/*
 * Converts dp to whole pixels by the screen density, rounding half up: 10 dp at density 2.75 gives
 * 27.5 + 0.5, so 28.
 */
package com.talrera.common.utils.library;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(float dpValue, Context context) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
