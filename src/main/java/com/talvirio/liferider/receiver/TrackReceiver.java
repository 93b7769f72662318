package com.talvirio.liferider.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while the screen is off, so the trace goes on being gathered and uploaded;
 * lets it sleep again once the screen is back on.
 */
public class TrackReceiver extends BroadcastReceiver {
    private final PowerManager.WakeLock mWakeLock;

    public TrackReceiver(PowerManager.WakeLock wakeLock) {
        mWakeLock = wakeLock;
    }

    @SuppressLint("WakelockTimeout")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
    }
}
