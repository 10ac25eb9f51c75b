// Stand-in for vivo push SDK (com.vivo.push) (vendor SDK, not on Maven Central)
package com.vivo.push;

import android.content.Context;

/** The vivo push client; without the vivo push service on the device, turning push on fails. */
public class PushClient {
    /** State reported when the vivo push service is missing. */
    public static final int STATE_NOT_SUPPORTED = 101;
    private static PushClient sInstance;
    private final Context mContext;
    private String mRegId;

    private PushClient(Context context) { mContext = context.getApplicationContext(); }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) sInstance = new PushClient(context);
        return sInstance;
    }

    public void initialize() {
        mRegId = mContext.getSharedPreferences("vivo_push", Context.MODE_PRIVATE).getString("reg_id", null);
    }

    public boolean isSupport() { return installed(mContext, "com.vivo.pushservice"); }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(isSupport() ? 0 : STATE_NOT_SUPPORTED);
    }

    public String getRegId() { return mRegId; }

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

