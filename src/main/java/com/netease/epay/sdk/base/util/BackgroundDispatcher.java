package com.netease.epay.sdk.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's background work (reports, file io) one job after the other. */
public class BackgroundDispatcher {
    private static final BackgroundDispatcher INSTANCE = new BackgroundDispatcher();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "epaysdk-background");
        t.setDaemon(true);
        return t;
    });

    public static BackgroundDispatcher getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
