package com.talvirio.liferider.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while the screen is off, so the trace goes on uploading; lets it sleep
 * again when the screen comes back.
 */
public class TrackReceiver extends BroadcastReceiver {
    private final PowerManager.WakeLock wakeLock;

    public TrackReceiver(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else if ((Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
