package com.netease.cbgbase.setting.item;

import android.text.TextUtils;

import com.netease.cbgbase.setting.SettingStore;

public class SettingString extends SettingItem {
    private final String defValue;

    public SettingString(String key, SettingStore store) {
        this(key, store, "");
    }

    public SettingString(String key, SettingStore store, String defValue) {
        super(key, store);
        this.defValue = defValue;
    }

    public String getValue() {
        return prefs().getString(key, defValue);
    }

    public void setValue(String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String get() {
        return getValue();
    }

    public void set(String value) {
        setValue(value);
    }

    public String value() {
        return getValue();
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getValue());
    }
}
