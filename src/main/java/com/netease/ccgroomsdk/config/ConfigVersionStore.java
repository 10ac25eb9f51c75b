package com.netease.ccgroomsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per online config name, the version last downloaded and parsed, so OnlineDataManager
 * only downloads a config again when the server lists a newer version.
 */
public class ConfigVersionStore {
    private static final String PREF_NAME = "com.netease.cc.online_data_version";

    /** "" when the config was never stored. */
    public static String getVersion(Context context, String name) {
        return prefs(context).getString(name, "");
    }

    public static void saveVersion(Context context, String name, String version) {
        prefs(context).edit().putString(name, version).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
