package com.talvirio.liferider.utils;

import android.content.Context;

/**
 * The recording settings, kept in the app's SPUtil.
 */
public class SPUtil {
    private static final SPUtil INSTANCE = new SPUtil();

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    /** Whether voice notes are recorded at 44.1 kHz / 192 kbps; off unless "pref_high_quality" is set. */
    public boolean getPrefHighQuality(Context context) {
        return com.talrera.common.utils.library.SPUtil.getInstance().getCache("pref_high_quality", false);
    }
}
