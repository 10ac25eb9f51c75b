package com.netease.cbgbase.notice;

import android.os.Handler;
import android.os.Looper;

/**
 * Tells the product's home screen to refresh its pages (on the main thread).
 */
public class Notifier {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public interface Listener {
        void onHomeRefresh();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void refresh() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Listener current = listener;
                if (current != null) {
                    current.onHomeRefresh();
                }
            }
        });
    }
}
