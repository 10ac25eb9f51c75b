package com.netease.cc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ReceiverUtil {
    /**
     * Unregisters a receiver NetworkUtil2 registered locally; null arguments are ignored.
     */
    public static void safeUnregister(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
