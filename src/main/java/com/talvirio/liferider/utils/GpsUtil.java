/*
 * Two checks that location can be read: isOPen for whether a location provider is switched on,
 * isOPenPer for whether the app holds a location permission. Both return false for a null context.
 */
package com.talvirio.liferider.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class GpsUtil {
    /** Whether GPS or network location is switched on. */
    public static boolean isOPen(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough; a missing LocationManager counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Whether the app may read the location. */
    public static boolean isOPenPer(Context context) {
        // Either the fine or the coarse permission is enough.
        return context != null && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }
}
