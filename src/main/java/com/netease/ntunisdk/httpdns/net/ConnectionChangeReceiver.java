package com.netease.ntunisdk.httpdns.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.ntunisdk.httpdns.Filter;
import com.netease.ntunisdk.httpdns.utils.LogUtil;

/**
 * Drops the cached resolutions when the network changes: they were chosen for the old network.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "ConnectionChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "ConnectionChangeReceiver [onReceive] action=" + (intent == null ? null : intent.getAction()));
        Filter.getInstance().clearResultMap();
    }
}
