package com.netease.loginapi.util.network;

import android.content.Context;

/**
 * The SDK's network agent: one per process, started by the API factory, it keeps the network
 * monitor that tracks the connection type.
 */
public class MamAgent {

    private static volatile MamAgent sInstance;

    private final NetworkMonitor monitor = new NetworkMonitor();
    private boolean started;

    /**
     * Made on first use, so get() is never null.
     */
    public static MamAgent get() {
        if (sInstance == null) {
            synchronized (MamAgent.class) {
                if (sInstance == null) {
                    sInstance = new MamAgent();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the monitor once; later calls do nothing.
     */
    public synchronized void start(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        monitor.start(context.getApplicationContext());
    }

    public synchronized void stop() {
        if (started) {
            monitor.stop();
            started = false;
        }
    }

    public NetworkMonitor getMonitor() {
        return monitor;
    }
}
