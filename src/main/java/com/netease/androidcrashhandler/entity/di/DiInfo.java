package com.netease.androidcrashhandler.entity.di;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Device and app facts sent with reports; sCurFileName is the file they are written to in the
 * upload folder.
 */
public class DiInfo {
    public static String sCurFileName = "di.info";
    private static String sChannel = "";

    public static void setChannel(String channel) {
        sChannel = channel == null ? "" : channel;
    }

    public static String getChannel() {
        return sChannel;
    }

    /** The system property ro.board.platform (the SoC), or the hardware name when it can't be read. */
    public static String getRoBoardPlatform() {
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, "ro.board.platform", "");
            if (value != null && !value.isEmpty()) {
                return value;
            }
        } catch (Exception e) {
            // not readable here
        }
        return Build.HARDWARE;
    }

    public static String getBundleVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
