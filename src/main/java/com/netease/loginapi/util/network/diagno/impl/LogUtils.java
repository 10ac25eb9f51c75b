package com.netease.loginapi.util.network.diagno.impl;

import com.netease.loginapi.util.network.MamLog;

/**
 * Log of the network diagnosis tasks, written through the network agent's log.
 */
public class LogUtils {

    public static void logConsole(String msg) {
        MamLog.logConsole("[diagno] " + msg);
    }

    public static void logInfo(String msg) {
        MamLog.logConsole("[diagno][info] " + msg);
    }
}
