package com.talvirio.liferider.utils;

import com.talrera.common.utils.library.ViewUtils;

/**
 * Drops repeated clicks: check() is true for a click less than a second after the last one let
 * through.
 */
public class AntiShake {
    public boolean check() {
        return ViewUtils.isFastDoubleClick();
    }
}
