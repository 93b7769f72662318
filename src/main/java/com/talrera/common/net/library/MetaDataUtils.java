package com.talrera.common.net.library;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the application's manifest meta-data.
 */
public class MetaDataUtils {

    /**
     * The value of the application's meta-data key, or null when there is none.
     */
    public static String getString(Context context, String key) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
