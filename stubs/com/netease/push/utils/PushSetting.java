// Stand-in for the NGPush SDK's settings helper (com.netease.push.utils.PushSetting), which can't be
// had: package version codes and the push channel the device registered with.
package com.netease.push.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.netease.inner.pushclient.PushManager;

public class PushSetting {

    /** The installed package's version code, or -1 when it is not installed. */
    public static int getVerCode(Context context, String packageName) {
        try {
            return (int) context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** The push channel the app registered with (see PushManager.setRegistrationID). */
    public static String getServiceType(Context context, String packageName) {
        return PushManager.getInstance().getServiceType(context);
    }
}
