// Stand-in for the NGPush SDK's channel registry (com.netease.inner.pushclient.PushManager), which
// can't be had: keeps the vendor channel (hms, honor, oppo, vivo) the device registered with and
// its registration id in the push client's preferences.
package com.netease.inner.pushclient;

import android.content.Context;
import android.content.SharedPreferences;

public class PushManager {

    private static final String PREFS = "ngpush_client";
    private static final String KEY_SERVICE_TYPE = "service_type";
    private static final String KEY_REG_ID = "reg_id";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setRegistrationID(Context context, String serviceType, String regId) {
        prefs(context).edit().putString(KEY_SERVICE_TYPE, serviceType).putString(KEY_REG_ID, regId).apply();
    }

    /** The registered channel; "niepush" (NetEase's own channel) when no vendor channel registered. */
    public String getServiceType(Context context) {
        return prefs(context).getString(KEY_SERVICE_TYPE, "niepush");
    }

    public String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
