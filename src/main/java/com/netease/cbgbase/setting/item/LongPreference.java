package com.netease.cbgbase.setting.item;

import com.netease.cbgbase.setting.SettingStore;

public class LongPreference extends SettingItem {
    private final long defValue;

    public LongPreference(String key, SettingStore store) {
        this(key, store, 0L);
    }

    public LongPreference(String key, SettingStore store, long defValue) {
        super(key, store);
        this.defValue = defValue;
    }

    /** A value kept in the app's default preferences. */
    public LongPreference(String key, android.content.Context context, long defValue) {
        this(key, new SettingStore(context, context.getPackageName() + "_preferences"), defValue);
    }

    public Long get() {
        return prefs().getLong(key, defValue);
    }

    public void set(long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getValue() {
        return prefs().getLong(key, defValue);
    }

    public void setValue(long value) {
        set(value);
    }

    public long value() {
        return getValue();
    }
}
