// Stand-in for the NetEase bugrpt crash-report SDK: caught exceptions go to the device log instead of the report server.
package com.netease.nis.bugrpt;

import android.util.Log;

public class CrashHandler {
    private static final String TAG = "bugrpt";

    public static void uploadCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
