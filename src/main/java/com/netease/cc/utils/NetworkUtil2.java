package com.netease.cc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.utils.network.NetworkChangeListener;
import com.netease.cc.utils.network.NetworkChangeState;

/**
 * Network state queries, and the receiver for the local broadcast NetworkChangeManager sends on
 * every change.
 */
public class NetworkUtil2 {
    public static final String ACTION_NETWORK_STATE = "com.netease.cc.network.inner.state.change";
    public static final String EXTRA_NETWORK_STATE = "network_state";

    public static final int STATE_NONE = 0;
    public static final int STATE_WIFI = 1;
    public static final int STATE_MOBILE = 2;

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        return getNetworkState(context) == STATE_WIFI;
    }

    public static int getNetworkState(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return STATE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? STATE_WIFI : STATE_MOBILE;
    }

    /**
     * The ConnectivityManager type of the active network, or -1 without one.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        return info == null ? -1 : info.getType();
    }

    public static NetworkChangeState toChangeState(int state) {
        switch (state) {
            case STATE_WIFI:
                return NetworkChangeState.WIFI;
            case STATE_MOBILE:
                return NetworkChangeState.MOBILE;
            default:
                return NetworkChangeState.DISCONNECTED;
        }
    }

    /**
     * Registers with the LocalBroadcastManager; unregister the returned receiver there.
     */
    public static BroadcastReceiver registerNetworkReceiver(Context context, final NetworkChangeListener<NetworkChangeState> listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                int state = intent.getIntExtra(EXTRA_NETWORK_STATE, getNetworkState(ctx));
                listener.onNetworkChanged(toChangeState(state));
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_NETWORK_STATE));
        return receiver;
    }
}
