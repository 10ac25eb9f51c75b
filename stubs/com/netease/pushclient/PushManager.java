// Stand-in for the NetEase NGPush client SDK (com.netease.pushclient): no push server here; it keeps a device id per install.
package com.netease.pushclient;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    public interface PushManagerCallback {
        void onInitSuccess();

        void onInitFailed(String reason);
    }

    private static final String PREFS = "ngpush_client";
    private static final String KEY_DEV_ID = "dev_id";

    private static String devId = "";
    private static int niepushMode;
    private static boolean serviceStarted;

    /** Loads (or creates once) this install's device id and reports the outcome to the callback. */
    public static void init(Context context, PushManagerCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onInitFailed("no context");
            }
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEV_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEV_ID, id).apply();
        }
        devId = id;
        if (callback != null) {
            callback.onInitSuccess();
        }
    }

    public static void setNiepushMode(int mode) {
        niepushMode = mode;
    }

    public static void startService() {
        serviceStarted = true;
    }

    /** The device id after init, "" before. */
    public static String getDevId() {
        return devId;
    }
}
