package com.netease.cbgbase.setting.item;

import com.netease.cbgbase.setting.SettingStore;

import java.util.HashSet;
import java.util.Set;

/** A set of strings saved under one key. */
public class StringSetSetting extends SettingItem {

    public StringSetSetting(String key, SettingStore store) {
        super(key, store);
    }

    /** A copy of the saved set (empty when nothing is saved). */
    public Set<String> getValue() {
        return new HashSet<>(prefs().getStringSet(key, new HashSet<String>()));
    }

    public Set<String> getAll() {
        return getValue();
    }

    public void setValue(Set<String> value) {
        prefs().edit().putStringSet(key, new HashSet<>(value)).apply();
    }

    public boolean contains(String item) {
        return getValue().contains(item);
    }

    public void add(String item) {
        Set<String> set = getValue();
        if (set.add(item)) {
            setValue(set);
        }
    }

    public void remove(String item) {
        Set<String> set = getValue();
        if (set.remove(item)) {
            setValue(set);
        }
    }
}
