// Stand-in for the NetEase bugrpt crash-report SDK: caught exceptions go to the device log instead of the report server.
package com.netease.nis.bugrpt;

import android.util.Log;

public class CrashHandler {
    private static final String TAG = "bugrpt";
    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /** A report (e.g. a web page's JS error) goes to the device log: there is no report server here. */
    public void asySendReportToServer(com.netease.nis.bugrpt.crash.CrashReport report) {
        Log.e(TAG, "report: " + report);
    }

    public static void uploadCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
