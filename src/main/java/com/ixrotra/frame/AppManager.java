package com.ixrotra.frame;

import android.content.Context;

/**
 * The old name of the app's exit: the common library's AppManager does the work.
 */
public class AppManager {
    public static void appExit(Context context) {
        com.talrera.base.app.library.AppManager.getAppManager().AppExit(context);
    }
}
