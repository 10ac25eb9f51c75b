package com.netease.loginapi.qrcode.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the QR screens when the device's network connects or disconnects (the connectivity
 * broadcast); registered while a screen lives.
 */
public abstract class NetworkStateReceiver extends BroadcastReceiver {

    private boolean registered;

    public abstract void onConnected();

    public abstract void onDisconnected();

    public void registerReceiver(Context context) {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unregisterReceiver(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    /**
     * Whether the device has a connected network now.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (isConnected(context)) {
            onConnected();
        } else {
            onDisconnected();
        }
    }
}
