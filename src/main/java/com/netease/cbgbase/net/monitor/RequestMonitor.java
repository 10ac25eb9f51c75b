package com.netease.cbgbase.net.monitor;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Reports finished requests and request errors of HttpClient to the listener the app sets.
 */
public class RequestMonitor {

    public interface Listener {
        void onRequest(@NonNull Map<String, String> params);

        void onError(@NonNull String info);
    }

    private static volatile Listener sListener;

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static void onRequest(@NonNull Map<String, String> params) {
        Listener listener = sListener;
        if (listener != null) {
            listener.onRequest(params);
        }
    }

    public static void onError(@NonNull String info) {
        Listener listener = sListener;
        if (listener != null) {
            listener.onError(info);
        }
    }
}
