/*
 * A singleton that passes every read and write straight through to SPUtil's shared store. The flag
 * methods are the same get and set calls typed to boolean.
 */
package com.talvirio.liferider.util;

import com.talrera.common.utils.library.SPUtil;

/**
 * The old AppState's store: the app's SPUtil under other names.
 */
public class ShareUtil {
    private static final ShareUtil INSTANCE = new ShareUtil();

    public static ShareUtil getInstance() {
        return INSTANCE;
    }

    public <T> T getCache(String key, T defaultValue) {
        return SPUtil.getInstance().getCache(key, defaultValue);
    }

    /**
     * With no default, the result for a missing key is whatever SPUtil.getCache returns.
     */
    public <T> T getCache(String key) {
        return SPUtil.getInstance().getCache(key);
    }

    public void setCache(String key, Object value) {
        SPUtil.getInstance().setCache(key, value);
    }

    public boolean getFlag(String key, boolean defaultValue) {
        // The default is boxed to a Boolean, so the key must have been stored as a boolean for the
        // cast to the result to succeed.
        return getCache(key, defaultValue);
    }

    public void setFlag(String key, boolean value) {
        setCache(key, value);
    }

    public void clean() {
        // The store is SPUtil's own, which other classes such as SharedPreferenceMark also use, so
        // this clears whatever SPUtil.clean removes for them as well.
        SPUtil.getInstance().clean();
    }
}
