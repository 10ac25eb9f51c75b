package com.netease.xyqcbg.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.xyqcbg.common.RefreshHelper;

/**
 * A screen whose user data goes stale on some local broadcasts: while it exists, each of
 * getReceiverActions() makes it load the user data again (refreshUserData).
 */
public abstract class ReceiverActivityBase extends XyqBaseActivity {
    private BroadcastReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] actions = getReceiverActions();
        if (actions != null && actions.length > 0) {
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    refreshUserData();
                }
            };
            RefreshHelper.registerReceiver(this, refreshReceiver, actions);
        }
    }

    @Override
    protected void onDestroy() {
        if (refreshReceiver != null) {
            RefreshHelper.unregisterReceiver(this, refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroy();
    }

    /** The local broadcasts after which the user data is loaded again. */
    protected abstract String[] getReceiverActions();

    /** Loads the user data again. */
    protected abstract void refreshUserData();
}
