package com.netease.cbgbase.setting.item;

import android.content.SharedPreferences;

import com.netease.cbgbase.setting.SettingStore;

/** One key of a SettingStore. */
public abstract class SettingItem {
    protected final String key;
    protected final SettingStore store;

    protected SettingItem(String key, SettingStore store) {
        this.key = key;
        this.store = store;
    }

    protected SharedPreferences prefs() {
        return store.getPreferences();
    }

    /** Whether a value was ever saved under the key. */
    public boolean isSet() {
        return prefs().contains(key);
    }

    public boolean isNotSet() {
        return !isSet();
    }

    public void clear() {
        prefs().edit().remove(key).apply();
    }

    public void remove() {
        clear();
    }
}
