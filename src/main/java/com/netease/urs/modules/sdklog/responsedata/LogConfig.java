/*
 * Holds two optional integer switches; each reads as enabled only when it equals 1, so log = 0
 * gives false and a missing value returns the caller's default.
 */
package com.netease.urs.modules.sdklog.responsedata;

import com.netease.urs.annotation.SDKExport;

@SDKExport
public class LogConfig {

    private Integer log;

    private Integer pcLog;

    public boolean isLogEnable(boolean defaultValue) {
        if (log != null) {
            return 1 == log;
        }
        return defaultValue;
    }

    public boolean isPCLogEnable(boolean defaultValue) {
        if (pcLog != null) {
            return 1 == pcLog;
        }
        return defaultValue;
    }


}
