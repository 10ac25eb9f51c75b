package com.netease.httpdns.util;

import android.content.Context;

import com.netease.httpdns.HttpDnsService;

/**
 * The host app's package name, read once from the service's context (empty until it has one).
 */
public class NAppUtil {

    private static volatile String appName;

    public static String getAppNameLazy() {
        if (appName == null) {
            Context context = HttpDnsService.getInstance().getContext();
            if (context == null) {
                return "";
            }
            appName = context.getPackageName();
        }
        return appName;
    }
}
