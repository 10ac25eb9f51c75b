package com.netease.cbgbase.popup;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Shows in-app notifications one at a time in the popup host of the screen in front (each screen
 * attaches its host when it resumes). Later notifications wait until the shown one is dismissed,
 * by the user, by its duration running out, or by clear().
 */
public class AppNotificationCenter {
    private static AppNotificationCenter sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<AppNotification> pending = new LinkedList<>();
    private PopupHost host;
    private AppNotification current;

    private final Runnable dismissCurrent = new Runnable() {
        @Override
        public void run() {
            if (current != null) {
                dismiss(current);
            }
        }
    };

    public static synchronized AppNotificationCenter getInstance() {
        if (sInstance == null) {
            sInstance = new AppNotificationCenter();
        }
        return sInstance;
    }

    /** Moves the shown notification, if any, to the host of the screen now in front. */
    public void attach(PopupHost newHost) {
        if (host == newHost) {
            return;
        }
        if (host != null && current != null) {
            host.removeContent(current);
            host.hide();
        }
        host = newHost;
        if (host != null && current != null) {
            host.addContent(current);
            host.showWithAnimation();
        }
    }

    public void show(AppNotification notification) {
        if (notification == null || notification == current || pending.contains(notification)) {
            return;
        }
        if (current != null) {
            pending.add(notification);
            return;
        }
        display(notification);
    }

    private void display(AppNotification notification) {
        current = notification;
        if (host != null) {
            host.addContent(notification);
            host.showWithAnimation();
        }
        if (notification.duration > 0) {
            handler.postDelayed(dismissCurrent, notification.duration);
        }
    }

    public void dismiss(AppNotification notification) {
        if (notification == null) {
            return;
        }
        if (notification != current) {
            pending.remove(notification);
            return;
        }
        handler.removeCallbacks(dismissCurrent);
        current = null;
        if (host != null) {
            host.hideWithAnimation();
            host.removeContent(notification);
        }
        AppNotification next = pending.poll();
        if (next != null) {
            display(next);
        }
    }

    /** Drops the waiting and the shown notifications of the given types. */
    public void clear(int... types) {
        Iterator<AppNotification> it = pending.iterator();
        while (it.hasNext()) {
            if (hasType(it.next(), types)) {
                it.remove();
            }
        }
        if (current != null && hasType(current, types)) {
            dismiss(current);
        }
    }

    private static boolean hasType(AppNotification notification, int[] types) {
        for (int type : types) {
            if (notification.type == type) {
                return true;
            }
        }
        return false;
    }
}
