package com.netease.cbgbase.setting.item;

import com.netease.cbgbase.setting.SettingStore;

public class IntegerSetting extends SettingItem {
    private final int defValue;

    public IntegerSetting(String key, SettingStore store) {
        this(key, store, 0);
    }

    public IntegerSetting(String key, SettingStore store, int defValue) {
        super(key, store);
        this.defValue = defValue;
    }

    public int getValue() {
        return prefs().getInt(key, defValue);
    }

    public void setValue(int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public int get() {
        return getValue();
    }

    public void set(int value) {
        setValue(value);
    }

    public int value() {
        return getValue();
    }
}
