// Stand-in for the bugrpt crash-report SDK's device info (com.netease.nis.bugrpt.core), which no
// public registry serves: the app's version name and the report app id from its manifest.
package com.netease.nis.bugrpt.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DeviceInfo {

    /** The manifest meta-data key the SDK reads its app id from. */
    public static final String APP_ID_META_KEY = "BUGRPT_APPID";

    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get(APP_ID_META_KEY);
            return id == null ? "" : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
