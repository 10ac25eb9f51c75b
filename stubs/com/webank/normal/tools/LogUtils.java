// Stands in for the WeBank SDK's LogUtils (vendor SDK, not served): the SDK's log, to the device log.
package com.webank.normal.tools;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
