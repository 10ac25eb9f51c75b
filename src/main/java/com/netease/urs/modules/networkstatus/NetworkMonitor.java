/*
 * Watches connectivity broadcasts and informs registered listeners on a background thread. start
 * registers a receiver on the application context. Each connectivity broadcast queues notifyTask
 * on a single-thread executor, which calls onNetworkChanged on each listener in turn. stop
 * unregisters the receiver, drops all listeners and clears the stored context.
 */
package com.netease.urs.modules.networkstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class NetworkMonitor {

    /**
     * A set, so a listener added twice is still notified only once per change.
     */
    private final Set<NetworkChangeListener> listeners = new CopyOnWriteArraySet<>();
    private Context appContext;
    private ConnectionChangeReceiver receiver;
    /**
     * One worker thread means notifications run one at a time, in the order the broadcasts
     * arrived.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other actions reaching the receiver are ignored.
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION))
                executor.submit(notifyTask); // 在后台线程通知监听者
        }
    }

    private final Runnable notifyTask = new Runnable() {

        @Override public void run() {
            // Iterates a snapshot; adding or clearing listeners during a notification does not
            // affect the current pass.
            for (NetworkChangeListener listener : listeners) {
                listener.onNetworkChanged();
            }
        }
    };

    public void stop() {
        // The receiver check keeps stop harmless after a failed registration or a second call.
        if (appContext != null && receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
        // Listeners are dropped even when no receiver was registered, so a later start begins with
        // none.
        listeners.clear();
        appContext = null;
    }

    public void start(Context appContext) {
        // The application context is kept instead of the caller's, so a short-lived activity is
        // not held by the monitor.
        this.appContext = appContext.getApplicationContext();
        receiver = new ConnectionChangeReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        try {
            // Registers on the stored application context, the same one stop unregisters from.
            this.appContext.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            // Clearing the receiver on failure keeps stop from unregistering one that was never
            // registered.
            receiver = null;
        }
    }

    public void addListener(NetworkChangeListener listener) {
        // May be called before start; the listener is then notified once broadcasts begin.
        this.listeners.add(listener);
    }

}
