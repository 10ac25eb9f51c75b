package com.netease.cbgbase.setting.item;

import com.netease.cbgbase.setting.SettingStore;

/**
 * One true/false setting of a store, false unless another default is given.
 */
public class BooleanSetting {

    private final String key;
    private final SettingStore store;
    private final boolean defaultValue;

    public BooleanSetting(String key, SettingStore store) {
        this(key, store, Boolean.FALSE);
    }

    public BooleanSetting(String key, SettingStore store, Boolean defaultValue) {
        this.key = key;
        this.store = store;
        this.defaultValue = defaultValue != null && defaultValue;
    }

    public boolean getValue() {
        return store.getPreferences().getBoolean(key, defaultValue);
    }

    public void setValue(boolean value) {
        store.getPreferences().edit().putBoolean(key, value).apply();
    }
}
