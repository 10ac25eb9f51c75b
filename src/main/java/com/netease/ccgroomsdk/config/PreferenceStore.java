/*
 * Static helpers that read and write typed values in named SharedPreferences files for AppConfig.
 * Each call opens the file by name through getPreferences, which uses the SDK context in
 * CCGRoomSDKMgr. While that context is null, getters return their default and setters do nothing.
 * Writes go through apply, so readers see them at once while they reach disk asynchronously.
 */
package com.netease.ccgroomsdk.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;

/**
 * 使用SharedPreference来存取配置信息
 */
@SuppressLint("ApplySharedPref")
class PreferenceStore {

    static void setString(String name, String key, String value) {
        SharedPreferences pref = getPreferences(name);
        if (pref != null) {
            pref.edit().putString(key, value).apply();
        }
    }

    static String getString(String name, String key, String defValue) {
        SharedPreferences pref = getPreferences(name);
        if (pref != null) {
            return pref.getString(key, defValue);
        }
        return defValue;
    }

    static void setLong(String name, String key, long value) {
        SharedPreferences pref = getPreferences(name);
        if (pref != null) {
            pref.edit().putLong(key, value).apply();
        }
    }

    static long getLong(String name, String key, long defValue) {
        SharedPreferences pref = getPreferences(name);
        if (pref != null) {
            return pref.getLong(key, defValue);
        }
        return defValue;
    }

    static void setInt(String name, String key, int value) {
        SharedPreferences pref = getPreferences(name);
        if (pref != null) {
            pref.edit().putInt(key, value).apply();
        }
    }

    static int getInt(String name, String key, int defValue) {
        SharedPreferences pref = getPreferences(name);
        if (pref != null) {
            return pref.getInt(key, defValue);
        }
        return defValue;
    }

    static void setBoolean(String name, String key, boolean value) {
        SharedPreferences pref = getPreferences(name);
        if (pref != null) {
            pref.edit().putBoolean(key, value).apply();
        }
    }

    static boolean getBoolean(String name, String key, boolean defValue) {
        SharedPreferences pref = getPreferences(name);
        return pref != null ? pref.getBoolean(key, defValue) : defValue;
    }

    /**
     * Removes every key in the named file, not a single entry.
     */
    static void clearPreferences(String name) {
        SharedPreferences pref = getPreferences(name);
        if (pref != null) {
            pref.edit().clear().apply();
        }
    }

    /**
     * Returns null rather than throwing while the SDK context is not yet set; files are opened in
     * private mode.
     */
    @Nullable
    public static SharedPreferences getPreferences(String name) {
        return CCGRoomSDKMgr.mContext != null ? CCGRoomSDKMgr.mContext.getSharedPreferences(name, Context.MODE_PRIVATE) : null;
    }

    static String formatString(String format, Object... args) {
        return StringUtil.format(format, args);
    }
}
