package com.netease.cc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;

/**
 * The key/value store web pages reach through the js bridge (localStorage).
 */
public class LocalStorage {
    private static final String PREF_NAME = "ccgroomsdk_local_storage";

    private static SharedPreferences prefs() {
        return CCGRoomSDKMgr.mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
