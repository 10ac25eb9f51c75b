/*
 * Reads build and package details of the running app and compares dotted numeric version strings.
 * Lookups that can fail fall back to fixed values ("1.0", 1, null, false) instead of throwing.
 * compareWithAppVersion uses the application context stored by init, so init should run first;
 * without it the lookup fails inside getVersionName and the app version counts as "1.0".
 */
package com.netease.cbgbase.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.regex.Pattern;

public class SystemInfo {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the package lookup throws, including when context is null.
        return "1.0";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the package lookup throws, as for getVersionName.
        return 1;
    }

    /**
     * 比较版本，注意参数应该都是纯数字且必须都是1到9开头
     *
     * @param otherVersion version to be compared with app version
     * @return negative if app version is less than otherVersion
     */
    public static int compareWithAppVersion(String otherVersion) {
        return compareVersions(getVersionName(appContext), otherVersion);
    }

    /**
     * 比较版本，注意参数应该都是纯数字且必须都是1到9开头
     *
     * @return v1 > v2, return 1; v1 < v2, return -1; v1 == v2, return 0
     */
    public static int compareVersions(String v1, String v2) {
        // Validity is checked before parsing: an invalid v1 gives -1 even when v2 is invalid too,
        // and an invalid v2 alone gives 1.
        if (!isVersionValid(v1)) {
            return -1;
        }

        if (!isVersionValid(v2)) {
            return 1;
        }

        try {
            // 遍历点分的每段版本号，比较每段的大小
            String[] v1Array = v1.split("\\.");
            String[] v2Array = v2.split("\\.");
            int v1Len = v1Array.length;
            int v2Len = v2Array.length;
            // The loop runs over the longer array and missing segments count as 0, so "1.2" and
            // "1.2.0" compare equal. Example: "1.2.10" against "1.2.9" reaches the third segment,
            // finds 10 > 9 and returns 1.
            int minLen = Math.max(v1Len, v2Len);
            int v1Part, v2Part;
            for (int i = 0; i < minLen; ++i) {
                v1Part = i < v1Len ? Integer.valueOf(v1Array[i]) : 0;
                v2Part = i < v2Len ? Integer.valueOf(v2Array[i]) : 0;
                if (v1Part != v2Part) {
                    return v1Part > v2Part ? 1 : -1;
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when parsing throws, as for "1..2", whose empty middle segment passes the
        // pattern but fails Integer.valueOf.
        return -1;
    }

    public static boolean isVersionValid(String version) {
        // The first character must be 1–9 and at least one more digit or dot must follow, so
        // "10.2" and "12" match while "0.9" and a lone "1" do not.
        return Pattern.matches("^[1-9]+[.0-9]+$", version);
    }

    public static String getMetaData(Context context, String key) {
        try {
            Bundle bundle = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            // A package with no meta-data has a null bundle; the resulting exception is caught and
            // null returned, the same as for a missing key.
            return bundle.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否以调试模式运行
     */
    public static boolean isDebuggable(Context context) {
        try {
            // True when the FLAG_DEBUGGABLE bit is set in the app's ApplicationInfo flags; any
            // exception reads as not debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
