package com.netease.cbgbase.storage.preference;

import android.content.SharedPreferences;

/**
 * One value kept under a key made at run time (e.g. per role) in the given preferences. The type
 * comes from the default value: Boolean, Integer, Long, Float or String.
 */
public class PreferenceItem<T> {
    private final String key;
    private final SharedPreferences preferences;
    private final T defValue;

    public PreferenceItem(String key, SharedPreferences preferences, T defValue) {
        if (defValue == null) {
            throw new IllegalArgumentException("a default value is needed to know the type");
        }
        this.key = key;
        this.preferences = preferences;
        this.defValue = defValue;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        Object value;
        if (defValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = preferences.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = preferences.getFloat(key, (Float) defValue);
        } else if (defValue instanceof String) {
            value = preferences.getString(key, (String) defValue);
        } else {
            throw new IllegalArgumentException("unsupported type " + defValue.getClass());
        }
        return (T) value;
    }

    public void set(T value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            throw new IllegalArgumentException("unsupported value " + value);
        }
        editor.apply();
    }
}
