package com.netease.cbgbase.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named group of settings in one SharedPreferences file; its items (setting.item) read and
 * write single keys of it.
 */
public class SettingStore {
    protected final SharedPreferences mPreferences;
    protected final Context mContext;
    /** the group's name (its SharedPreferences file) */
    protected final String name;

    public SettingStore(Context context, String name) {
        // Stores made before the privacy agreement get no context from the app (AppHolder is set in
        // its second half): they use the one the app gives cbgbase at its start.
        mContext = (context != null ? context : com.netease.cbgbase.AppContext.getContext()).getApplicationContext();
        this.name = name;
        mPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return mPreferences;
    }

    public SharedPreferences.Editor edit() {
        return mPreferences.edit();
    }

    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public java.util.Set<String> getStringSet(String key, java.util.Set<String> defValues) {
        return mPreferences.getStringSet(key, defValues);
    }

    public void putStringSet(String key, java.util.Set<String> values) {
        mPreferences.edit().putStringSet(key, values).apply();
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public java.util.Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    /** Removes every setting of the group. */
    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
