/*
 * Stores and reads boolean, int and string values by key in one private SharedPreferences file.
 * Each method opens the same named file on every call. A null Context makes writes do nothing and
 * makes reads return the caller's default, so callers never need their own null check.
 */
package com.netease.epay.sdk.ocr.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    /**
     * Every read and write uses this file name. Changing it would leave values saved under the old
     * name unread.
     */
    private static final String CONFIG_NAME = "epaysdk_config";

    // save方法采用异步save策略，不保证立刻生效
    public static void saveBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a readBoolean right after this already sees the new value.
            editor.apply();
        }
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
            // A key that was never written returns defaultValue. A key stored under another type
            // throws ClassCastException.
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static void writeInt(Context context, String key, int value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static int readInt(Context context, String key, int defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static void writeString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Passing a null value removes the key, so a later readString returns its
            // defaultValue.
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static String readString(Context context, String key, String defaultValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.getString(key, defaultValue);
        }
        return defaultValue;
    }
}
