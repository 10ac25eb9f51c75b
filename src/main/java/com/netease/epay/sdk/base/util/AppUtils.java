package com.netease.epay.sdk.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Facts about the host app and other installed apps. */
public class AppUtils {
    private static final String EPAY_APP = "com.netease.epay";

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? null : label.toString();
    }

    private static PackageInfo packageInfo(String pkg, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context.getPackageName(), context);
        return info == null ? null : info.versionName;
    }

    public static long getAppVersionCode(Context context) {
        return getAppVersionCode(context.getPackageName(), context);
    }

    public static long getAppVersionCode(String pkg, Context context) {
        PackageInfo info = packageInfo(pkg, context);
        return info == null ? -1 : info.getLongVersionCode();
    }

    public static boolean isPackageInstalled(String pkg, Context context) {
        return pkg != null && context != null && packageInfo(pkg, context) != null;
    }

    /** True when the SDK runs inside the Epay app itself. */
    public static boolean isEpayApp(Context context) {
        return context != null && EPAY_APP.equals(context.getPackageName());
    }

    /** True when the host is the SDK's own demo/test package. */
    public static boolean isEpaySDK(Context context) {
        return context != null && context.getPackageName().startsWith("com.netease.epay.sdk");
    }

    /** Lite hosts (package ending in ".lite") always ask for the privacy permissions again. */
    public static boolean isLiteTargetApp(Context context) {
        return context != null && context.getPackageName().endsWith(".lite");
    }

    /** Opens a url or scheme in another app; returns false when no app takes it. */
    public static boolean openOuterApp(Context context, String url, boolean newTask) {
        if (context == null || url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return startUnSafeIntentActivity(context, intent);
    }

    /** Starts an intent that may have no receiver without letting the failure escape. */
    public static boolean startUnSafeIntentActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtil.e("start activity failed: " + intent, e);
            return false;
        }
    }
}
