// Stand-in for NetEase's NGPush client SDK (com.netease.pushclient), which can't be had.
package com.netease.pushclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * The push client: init gives the device its push id (kept in the app's preferences) and answers
 * the callback on the main thread. There is no push server here, so no message arrives.
 */
public class PushManager {

    public interface PushManagerCallback {
        void onInitSuccess();

        void onInitFailed(String message);
    }

    private static final String PREFS = "ngpush_client";
    private static final String KEY_DEV_ID = "dev_id";
    private static volatile String devId = "";
    private static volatile int niepushMode;

    public static void init(Context context, final PushManagerCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (context == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitFailed("no context");
                }
            });
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEV_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEV_ID, id).apply();
        }
        devId = id;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onInitSuccess();
            }
        });
    }

    /** The push mode the service starts in (1: the niepush channel). */
    public static void setNiepushMode(int mode) {
        niepushMode = mode;
    }

    /** Starts receiving; without a push server it only records the start in the log. */
    public static void startService() {
        android.util.Log.i("ngpush", "push service started, mode " + niepushMode + ", dev id " + devId);
    }

    /** The device's push id; empty before init. */
    public static String getDevId() {
        return devId;
    }
}
