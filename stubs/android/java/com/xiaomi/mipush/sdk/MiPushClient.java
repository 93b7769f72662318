// Stand-in for the Xiaomi push SDK's MiPushClient. Nothing is pushed; it answers a registration id
// made once per install (shared preferences file "mipush").
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {
    public static String getRegId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String id = prefs.getString("reg_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("reg_id", id).apply();
        }
        return id;
    }
}
