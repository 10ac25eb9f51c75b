// Stand-in for Honor Push SDK (com.hihonor.push.sdk) (vendor SDK, not on Maven Central)
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context mContext;
    private boolean mAutoInitToken;

    public static HonorPushClient getInstance() { return INSTANCE; }

    /** Honor push needs the Honor ID / push service app on the device. */
    public boolean checkSupportHonorPush(Context context) {
        return installed(context, "com.hihonor.id", "com.hihonor.pushservice");
    }

    public void init(Context context, boolean autoInitToken) {
        mContext = context.getApplicationContext();
        mAutoInitToken = autoInitToken;
    }

    public boolean isAutoInitToken() { return mAutoInitToken; }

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

