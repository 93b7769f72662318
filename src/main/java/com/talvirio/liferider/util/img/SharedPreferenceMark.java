package com.talvirio.liferider.util.img;

import com.talrera.common.utils.library.SPUtil;

/**
 * Whether the camera permission explanation has been shown once.
 */
public class SharedPreferenceMark {
    private static final String KEY = "has_show_camera";

    public static boolean getHasShowCamera() {
        return SPUtil.getInstance().getCache(KEY, false);
    }

    public static void setHasShowCamera(boolean shown) {
        SPUtil.getInstance().setCache(KEY, shown);
    }
}
