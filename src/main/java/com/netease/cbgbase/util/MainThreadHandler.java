package com.netease.cbgbase.util;

import android.os.Handler;

/**
 * The app's one main-thread Handler (HandlerUtil's), under the names the screens ask for it by.
 */
public class MainThreadHandler {

    public static Handler get() {
        return HandlerUtil.getMainHandler();
    }

    public static Handler getHandler() {
        return HandlerUtil.getMainHandler();
    }

    public static Handler getInstance() {
        return HandlerUtil.getMainHandler();
    }
}
