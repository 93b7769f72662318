/*
 * Looks up colors, drawables and dimensions by resource id for a given context.
 */
package com.talrera.common.utils.library;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResUtils {

    /**
     * ContextCompat uses the context's own getColor where the platform has it, so themed color
     * resources resolve against the context.
     */
    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * A dimension in whole pixels.
     */
    public static int getDimens(Context context, int dimenId) {
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero size.
        return context.getResources().getDimensionPixelSize(dimenId);
    }
}
