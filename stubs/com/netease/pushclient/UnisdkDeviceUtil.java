// Stand-in for the NGPush SDK's device helper (com.netease.pushclient.UnisdkDeviceUtil), which
// can't be had.
package com.netease.pushclient;

import java.util.TimeZone;

public class UnisdkDeviceUtil {

    /** The device's time zone id, e.g. "Asia/Shanghai". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
