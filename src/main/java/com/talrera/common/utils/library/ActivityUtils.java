package com.talrera.common.utils.library;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities; the base activity adds each one on create and removes it on destroy.
 */
public class ActivityUtils {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
    }
}
