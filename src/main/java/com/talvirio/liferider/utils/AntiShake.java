package com.talvirio.liferider.utils;

import android.os.SystemClock;

/**
 * Drops repeated clicks: check() is true for a click less than a second after the last one let
 * through.
 */
public class AntiShake {
    private static final long INTERVAL = 1000;
    private long lastTime = -INTERVAL;

    public boolean check() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime < INTERVAL) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
