package com.netease.xyqcbg.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The in-app broadcasts ("local.*") that tell open screens to reload: login, user data, orders,
 * items on sale.
 */
public class RefreshHelper {
    public static final String ACTION_LOGIN_CHANGED = "local.login_changed";
    public static final String ACTION_USER_DATA_LOADED = "local.user_data_loaded";
    public static final String ACTION_ORDER_CHANGED = "local.order_changed";
    public static final String ACTION_ONSALE_CHANGED = "local.onsale_changed";

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void register(Context context, BroadcastReceiver receiver, String... actions) {
        registerReceiver(context, receiver, actions);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        unregisterReceiver(context, receiver);
    }

    private static void send(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** An order changed; extras may carry "key_page_tag" of the list that changed it. */
    public static void sendOrderChanged(Context context, Bundle extras) {
        send(context, ACTION_ORDER_CHANGED, extras);
    }

    /** The player's items on sale changed. */
    public static void notifyDataChanged(Context context) {
        send(context, ACTION_ONSALE_CHANGED, null);
    }

    /**
     * The account is logged out: screens showing user data show it empty. (Not a login change,
     * which is what the home screen sends this from.)
     */
    public static void onLoggedOut(Context context) {
        send(context, ACTION_USER_DATA_LOADED, null);
    }
}
