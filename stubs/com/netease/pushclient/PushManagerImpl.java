// Stand-in for the NGPush SDK's push manager internals (com.netease.pushclient.PushManagerImpl),
// which can't be had: the project and subscriber the reports name, the device ids, the channel
// and whether the user lets the app notify.
package com.netease.pushclient;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

public class PushManagerImpl {

    public static String project = "";
    public static String subscriber = "";

    private static Context appContext;

    /** The NGPush device id, then the vendor channel's registration id, comma separated. */
    public static String getDevId(Context context) {
        remember(context);
        String regId = com.netease.inner.pushclient.PushManager.getInstance().getRegistrationID(context);
        String devId = PushManager.getDevId();
        return TextUtils.isEmpty(regId) ? devId : devId + "," + regId;
    }

    public static String getServiceType(Context context) {
        remember(context);
        return com.netease.inner.pushclient.PushManager.getInstance().getServiceType(context);
    }

    /** Whether the app may show notifications; false before any context was seen. */
    public static boolean checkNotifySetting() {
        return appContext != null && NotificationManagerCompat.from(appContext).areNotificationsEnabled();
    }

    static void remember(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
