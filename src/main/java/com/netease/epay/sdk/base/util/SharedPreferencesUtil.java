package com.netease.epay.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences file. */
public class SharedPreferencesUtil {
    private static final String NAME = "epaysdk_preferences";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean readBoolean(Context context, String key, boolean def) {
        return context == null ? def : sp(context).getBoolean(key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        if (context != null) sp(context).edit().putBoolean(key, value).apply();
    }

    public static String readString(Context context, String key, String def) {
        return context == null ? def : sp(context).getString(key, def);
    }

    public static void writeString(Context context, String key, String value) {
        if (context != null) sp(context).edit().putString(key, value).apply();
    }

    public static int readInt(Context context, String key, int def) {
        return context == null ? def : sp(context).getInt(key, def);
    }

    public static void writeInt(Context context, String key, int value) {
        if (context != null) sp(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        if (context != null) sp(context).edit().remove(key).apply();
    }
}
