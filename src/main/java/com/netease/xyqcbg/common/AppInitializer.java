package com.netease.xyqcbg.common;

import android.content.Context;

import com.netease.xyqcbg.AppHolder;

/**
 * The XYQ client's start-up work that needs the application (AppHolder), run once a process from
 * the launch and home screens: services that must listen for changes from the start.
 */
public class AppInitializer {
    private static boolean initialized;

    public static synchronized void init() {
        // Before the privacy agreement is accepted AppHolder has no application yet; a later call
        // does the work then.
        if (initialized || AppHolder.getAppContext() == null) {
            return;
        }
        initialized = true;
        // The cart keys are dropped on cart and account change broadcasts; its receiver is
        // registered when the manager is created.
        ShopCartManager.getInstance();
    }

    /** Called from a screen; the work is the same as init(). */
    public static void init(Context context) {
        init();
    }
}
