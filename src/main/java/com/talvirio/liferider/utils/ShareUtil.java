/*
 * Forwards every read and write to the common library's SPUtil singleton, so a value set here is
 * the value that class holds under the same key; getFlag and setFlag are the boolean forms of the
 * same two calls.
 */
package com.talvirio.liferider.utils;

import com.talrera.common.utils.library.SPUtil;

/**
 * AppState's store: the app's SPUtil under other names.
 */
public class ShareUtil {
    /**
     * Created when the class loads and shared by every caller, though it holds no state of its
     * own.
     */
    private static final ShareUtil INSTANCE = new ShareUtil();

    public static ShareUtil getInstance() {
        return INSTANCE;
    }

    public Object getCache(String key) {
        return SPUtil.getInstance().getCache(key);
    }

    public Object getCache(String key, Object defaultValue) {
        return SPUtil.getInstance().getCache(key, defaultValue);
    }

    public void setCache(String key, Object value) {
        SPUtil.getInstance().setCache(key, value);
    }

    public boolean getFlag(String key, boolean defaultValue) {
        return SPUtil.getInstance().getCache(key, defaultValue);
    }

    public void setFlag(String key, boolean value) {
        SPUtil.getInstance().setCache(key, value);
    }
}
