/*
 * Small helpers: the app's version name read from the package manager, and time formatting handed
 * on to DateUtils.
 */
package com.ixrotra.frame.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talrera.common.utils.library.DateUtils;

public class StringUtils {
    public static String getVerName(Context context) {
        try {
            // Flags 0 asks for no extra PackageInfo fields; versionName comes from the manifest.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String getTimeLongYY(long time) {
        return DateUtils.getTimeLongYY(time);
    }
}
