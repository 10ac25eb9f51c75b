// Stand-in for OPPO / HeyTap push SDK (com.heytap.msp.push) (vendor SDK, not on Maven Central)
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/** Registration with the HeyTap push service; answers with error codes when it is not on the device. */
public class HeytapPushManager {
    /** The code HeyTap returns when its push service is missing. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = -2;
    private static Context sContext;

    public static void init(Context context, boolean debug) {
        sContext = context.getApplicationContext();
    }

    public static boolean isSupportPush() {
        return sContext != null && installed(sContext, "com.heytap.mcs", "com.coloros.mcs");
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        init(context, false);
        if (callback != null) callback.onRegister(ERROR_SERVICE_NOT_AVAILABLE, null);
    }

    public static void requestNotificationPermission() {
    }

    /** Whether the vendor's push client app is on this device; without it nothing can be delivered. */
    static boolean installed(android.content.Context context, String... packages) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        for (String p : packages) {
            try {
                pm.getPackageInfo(p, 0);
                return true;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // try the next name
            }
        }
        return false;
    }
}

