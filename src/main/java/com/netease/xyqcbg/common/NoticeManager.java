package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether a notice about the account is waiting (e.g. the account changed while the app was in
 * the background): the home screen then reloads the account once. The flag is kept across
 * starts.
 */
public class NoticeManager {
    private static final NoticeManager instance = new NoticeManager();
    private static final String KEY_PENDING = "key_account_notice_pending";
    private SharedPreferences prefs;
    private boolean pending;
    private boolean pendingSet;

    public interface Callback {
        void onChecked();
    }

    public static NoticeManager getInstance() {
        return instance;
    }

    private synchronized SharedPreferences prefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("xyq_notice", Context.MODE_PRIVATE);
            if (pendingSet) {
                prefs.edit().putBoolean(KEY_PENDING, pending).apply();
            } else {
                pending = prefs.getBoolean(KEY_PENDING, false);
            }
        }
        return prefs;
    }

    /** Reads the stored notice state, then tells the callback on the UI thread. */
    public void check(final Activity activity, final Callback callback) {
        prefs(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onChecked();
            }
        });
    }

    public synchronized boolean hasPending() {
        return pending;
    }

    public synchronized void setPending(boolean pending) {
        this.pending = pending;
        pendingSet = true;
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_PENDING, pending).apply();
        }
    }
}
