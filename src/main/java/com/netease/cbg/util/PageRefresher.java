package com.netease.cbg.util;

import android.app.Activity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Remembers, per screen, which of its pages are to be reloaded the next time they show (after a
 * change made elsewhere). A screen that rebuilds its pages forgets them with {@link #reset}.
 */
public class PageRefresher {

    public static final PageRefresher instance = new PageRefresher();

    private final Map<Activity, Set<String>> pending = new WeakHashMap<>();

    public synchronized void markForRefresh(Activity activity, String pageKey) {
        if (activity == null || pageKey == null) {
            return;
        }
        Set<String> pages = pending.get(activity);
        if (pages == null) {
            pages = new HashSet<>();
            pending.put(activity, pages);
        }
        pages.add(pageKey);
    }

    /** True once for a page marked since it last showed. */
    public synchronized boolean consumeRefresh(Activity activity, String pageKey) {
        Set<String> pages = activity == null ? null : pending.get(activity);
        return pages != null && pages.remove(pageKey);
    }

    public synchronized void reset(Activity activity) {
        if (activity != null) {
            pending.remove(activity);
        }
    }
}
