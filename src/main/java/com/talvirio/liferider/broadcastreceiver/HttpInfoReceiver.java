/*
 * Listens for the auth-error broadcast action from CommonEbrActions and, when it arrives, clears
 * the stored login data through UserInfoManager. A single static receiver instance is registered
 * and unregistered through the two static methods.
 */
package com.talvirio.liferider.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talrera.common.net.library.CommonEbrActions;
import com.talvirio.liferider.dao.UserInfoManager;

public class HttpInfoReceiver extends BroadcastReceiver {

    private static HttpInfoReceiver httpInfoReceiver;

    public static void registerHomeKeyReceiver(Context context) {
        // Only one instance is ever registered; repeat calls are ignored until
        // unregisterHttpInfoReceiver clears the field.
        if (httpInfoReceiver == null) {
            httpInfoReceiver = new HttpInfoReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            intentFilter.addAction(CommonEbrActions.getActionAuthorError());
            context.registerReceiver(httpInfoReceiver, intentFilter);
        }
    }

    public static void unregisterHttpInfoReceiver(Context context) {
        if (httpInfoReceiver != null) {
            context.unregisterReceiver(httpInfoReceiver);
            // Clearing the field lets a later register call create and register a fresh receiver.
            httpInfoReceiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase(CommonEbrActions.getActionAuthorError())) {
                UserInfoManager.Companion.getInstance().clearLoginData();
            }
        }
    }
}
