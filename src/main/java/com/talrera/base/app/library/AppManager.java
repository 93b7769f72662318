package com.talrera.base.app.library;

import android.content.Context;
import android.os.Process;

import com.talrera.common.utils.library.ActivityUtils;

/**
 * Exits the app: finishes the open activities, then ends the process.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void AppExit(Context context) {
        ActivityUtils.finishAll();
        Process.killProcess(Process.myPid());
    }
}
