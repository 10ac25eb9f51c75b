package com.netease.cbgbase.setting.item;

import com.netease.cbgbase.setting.SettingStore;

public class BooleanSetting extends SettingItem {
    private final boolean defValue;

    public BooleanSetting(String key, SettingStore store) {
        this(key, store, false);
    }

    public BooleanSetting(String key, SettingStore store, Boolean defValue) {
        this(key, store, defValue != null && defValue);
    }

    public BooleanSetting(String key, SettingStore store, boolean defValue) {
        super(key, store);
        this.defValue = defValue;
    }

    public boolean getValue() {
        return prefs().getBoolean(key, defValue);
    }

    public void setValue(boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean get() {
        return getValue();
    }

    public void set(boolean value) {
        setValue(value);
    }

    public boolean value() {
        return getValue();
    }

    /** On (the switch is open). */
    public boolean isOpen() {
        return value();
    }

    public boolean isEnabled() {
        return getValue();
    }

    public boolean isTrue() {
        return getValue();
    }

    public void setTrue() {
        setValue(true);
    }

    public void setFalse() {
        setValue(false);
    }

    /** A switch the user turns on and off (the game package's smart download). */
    public boolean isOn() {
        return value();
    }

    public void turnOn() {
        setTrue();
    }

    public void turnOff() {
        setFalse();
    }
}
