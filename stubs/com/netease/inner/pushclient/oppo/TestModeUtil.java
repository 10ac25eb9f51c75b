// Stand-in for the NGPush SDK's test-mode log (com.netease.inner.pushclient.oppo.TestModeUtil),
// which can't be had: lines go to the device log.
package com.netease.inner.pushclient.oppo;

import android.util.Log;

public class TestModeUtil {

    public static void addLogString(String line) {
        Log.d("NGPush_TestMode", String.valueOf(line));
    }
}
