/*
 * Queues runnables on the main looper; each runs later, even when posted from the main thread.
 */
package com.talvirio.liferider.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUIThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
