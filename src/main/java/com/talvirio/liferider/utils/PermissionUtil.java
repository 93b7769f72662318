/*
 * Answers whether the app already holds the camera, storage-write, storage-read or audio-record
 * permission; each public check passes its manifest constant to one private helper. It only
 * reports the current grant and never asks the user.
 */
package com.talvirio.liferider.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static boolean hasCameraPermission(Activity activity) {
        return granted(activity, Manifest.permission.CAMERA);
    }

    public static boolean hasWriteExternalStoragePermission(Activity activity) {
        return granted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasReadExternalStoragePermission(Activity activity) {
        return granted(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean hasRecordAudioPermission(Activity activity) {
        return granted(activity, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Compares against PERMISSION_GRANTED, so a denied result returns false, and so does any other
     * result the platform gives.
     */
    private static boolean granted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
