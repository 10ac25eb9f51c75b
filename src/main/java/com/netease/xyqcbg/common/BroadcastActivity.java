package com.netease.xyqcbg.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.common.CbgMenuHelper;
import com.netease.cbgbase.common.BaseActivity;

/**
 * Base of the older XYQ list screens (the auction orders) that follow the local broadcasts
 * RefreshHelper sends: the screen names its actions in getBroadcastActions, is told of an order
 * change in onOrderChanged while it exists, and keeps its toolbar menu in menuHelper
 * (setupMenu after the toolbar, addMenuItems from onCreateOptionsMenu).
 */
public abstract class BroadcastActivity extends BaseActivity {
    protected CbgMenuHelper menuHelper;
    /** True once the list has loaded since its last reload; the screen sets and clears it. */
    protected boolean dataLoaded = false;
    private BroadcastReceiver actionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuHelper = new CbgMenuHelper(this);
        String[] actions = getBroadcastActions();
        if (actions == null || actions.length == 0) {
            return;
        }
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (RefreshHelper.ACTION_ORDER_CHANGED.equals(intent.getAction())) {
                    onOrderChanged();
                }
            }
        };
        RefreshHelper.registerReceiver(this, actionReceiver, actions);
    }

    @Override
    protected void onDestroy() {
        if (actionReceiver != null) {
            RefreshHelper.unregisterReceiver(this, actionReceiver);
            actionReceiver = null;
        }
        super.onDestroy();
    }

    /** The local broadcast actions this screen listens to while it exists. */
    protected abstract String[] getBroadcastActions();

    /** An order changed somewhere in the app ("local.order_changed"). */
    protected abstract void onOrderChanged();
}
