package com.netease.cbgbase.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named group of stored settings (one SharedPreferences file); its items read and write there.
 */
public class SettingStore {

    private final SharedPreferences preferences;

    public SettingStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
