/*
 * Answers questions about other installed apps and launches them. getLaunchIntent finds a
 * package's launcher activity among all launcher activities on the device. getPackageContext
 * supplies a context for that package. launchApp joins the two and starts the activity only when
 * both succeed.
 */
package com.netease.cc.common.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.netease.cc.common.log.ErrorLogger;

import java.util.List;

public class PackageUtils {
    /**
     * 判断包是否安装
     */
    public static boolean isPackageInstalled(Context context, String pckName) {
        // This stays null when getPackageInfo throws for an unknown package, so a missing package
        // is logged as an error and yields false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pckName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.error("checkPackInfo error", e, new Object[0]);
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static Intent getLaunchIntent(Context context, String pckName) {
        String className = "";
        PackageManager manager = context.getPackageManager();
        Intent searchIntent = new Intent(Intent.ACTION_MAIN);
        searchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets this intent be started from a context that is not an activity, such as the
        // package context that launchApp uses.
        searchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lists every launcher activity on the device; the loop below keeps only the first one
        // whose package name matches.
        List<ResolveInfo> dataList = manager.queryIntentActivities(searchIntent, PackageManager.GET_ACTIVITIES);

        for (int i = 0; i < dataList.size(); i++) {
            ResolveInfo info = dataList.get(i);
            // 查找包名匹配的启动Activity
            if (info.activityInfo.packageName.equals(pckName)) {
                className = info.activityInfo.name;
                break;
            }
        }

        // className stays empty when nothing matched, so null means the package has no launcher
        // activity or is not installed.
        if (TextUtils.isEmpty(className)) {
            return null;
        }

        ComponentName componentName = new ComponentName(pckName, className);
        searchIntent.setComponent(componentName);
        return searchIntent;
    }

    public static Context getPackageContext(Context appContext, String packageName) {
        //包名不同时创建对应包的Context
        Context pkgContext = appContext;
        // The same package returns the given context unchanged. Another package gets a context
        // created with its code included, or null if that package is not installed.
        if (!appContext.getPackageName().equals(packageName)) {
            try {
                pkgContext = appContext.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                ErrorLogger.error("getPackageContext error", e, new Object[0]);
                pkgContext = null;
            }
        }
        return pkgContext;
    }

    public static boolean launchApp(final Context ctx, final String packageName) {

        Context pkgContext = getPackageContext(ctx, packageName);
        Intent intent = getLaunchIntent(ctx, packageName);
        // If either step fails, this returns false without starting anything.
        if (pkgContext == null || intent == null) {
            return false;
        }
        pkgContext.startActivity(intent);
        return true;
    }
}
