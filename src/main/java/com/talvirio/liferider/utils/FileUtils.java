package com.talvirio.liferider.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /**
     * The external cache directory, or the internal one when there is no external storage.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}
