package com.netease.xyqcbg.common;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Prepares the network side once the device is online at launch: one cookie store for all
 * requests of the process, so the login session travels with every request.
 */
public class NetworkStartup {
    private static boolean started;

    public static synchronized void init(Context context) {
        if (started) {
            return;
        }
        started = true;
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        }
    }
}
