package com.fenmevik.tv.common;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * The values of one shared-preferences file, read once and kept in memory.
 */
public class SharedPrefCache {
    private final Map<String, ?> values;

    public SharedPrefCache(SharedPreferences preferences) {
        values = preferences.getAll();
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public int getInt(String key, int defValue) {
        Object value = values.get(key);
        return (value instanceof Integer) ? (Integer) value : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = values.get(key);
        return (value instanceof Boolean) ? (Boolean) value : defValue;
    }

    public String getString(String key, String defValue) {
        Object value = values.get(key);
        return (value instanceof String) ? (String) value : defValue;
    }
}
