/*
 * A singleton that init installs as the process-wide default handler, keeping the handler it
 * replaces. When an uncaught exception reaches it, uncaughtException logs the stack trace and then
 * passes the same thread and exception on to that earlier handler.
 */
package com.talvirio.liferider.util;

import android.content.Context;
import android.util.Log;

import com.talrera.common.utils.library.LogUtil;

/**
 * Logs an uncaught exception, then hands it to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Without this check a second init would store this object as its own earlier handler, and
        // uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        LogUtil.e("CrashHandler", Log.getStackTraceString(e));
        // When no handler was in place before init, the exception is only logged here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, e);
        }
    }
}
