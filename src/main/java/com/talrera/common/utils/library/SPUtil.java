package com.talrera.common.utils.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file. Values keep their type (String, Integer, Long, Boolean,
 * Float; anything else is stored as its text). init must run before getInstance.
 */
public class SPUtil {
    private static SPUtil instance;
    private final SharedPreferences mSp;

    private SPUtil(Context context) {
        mSp = context.getSharedPreferences("rider_cache", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new SPUtil(context.getApplicationContext());
    }

    public static SPUtil getInstance() {
        return instance;
    }

    /**
     * The stored value, or defaultValue when the key has none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCache(String key, T defaultValue) {
        Object value = mSp.getAll().get(key);
        return value == null ? defaultValue : (T) value;
    }

    /**
     * The stored value, or null when the key has none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCache(String key) {
        return (T) mSp.getAll().get(key);
    }

    /**
     * A null value removes the key.
     */
    public void setCache(String key, Object value) {
        SharedPreferences.Editor editor = mSp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void clean() {
        mSp.edit().clear().apply();
    }
}
