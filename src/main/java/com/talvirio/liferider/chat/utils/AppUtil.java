/*
 * Two package lookups: whether a given package is installed, and this app's version name.
 */
package com.talvirio.liferider.chat.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvirio.liferider.mine.data.UserInfoUtils;

public class AppUtil {
    /**
     * Whether an app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for an unknown package, which is how absence
        // is detected; flag 0 asks for no extra details.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            // An empty string stands in when this lookup throws NameNotFoundException.
            return UserInfoUtils.INSTANCE.getLocalVersionName(context);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
