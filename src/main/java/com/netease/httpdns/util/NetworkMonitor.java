package com.netease.httpdns.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.ThreadPool;

/**
 * Listens for connectivity changes and lets HttpDnsService refresh its servers and caches for the
 * new network.
 */
public class NetworkMonitor {

    private Context appContext;
    private BroadcastReceiver receiver;

    public synchronized void start(Context context) {
        if (context == null || receiver != null) {
            return;
        }
        appContext = context.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            HttpDnsService.getInstance().updateCached();
                        }
                    });
                }
            }
        };
        appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void stop() {
        if (appContext != null && receiver != null) {
            appContext.unregisterReceiver(receiver);
        }
        receiver = null;
        appContext = null;
    }
}
