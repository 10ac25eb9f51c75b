package com.netease.cbgbase.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * One group of settings, kept in the SharedPreferences file named by the group.
 */
public class SettingPrefs {
    private final SharedPreferences mPrefs;

    public SettingPrefs(Context context, String group) {
        mPrefs = context.getApplicationContext().getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        mPrefs.edit().putStringSet(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return mPrefs.getStringSet(key, defValue);
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }
}
