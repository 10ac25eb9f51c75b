/*
 * Loads the native cbg-lib library when the class initializes and exposes one native check, plus a
 * Java scan of installed applications that looks for one fixed installer package.
 */
package com.netease.cbg.safe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class Susanoo {
    static {
        System.loadLibrary("cbg-lib");
    }

    public static native boolean aabbcc(Context context);

    public static String detectXposed(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : list) {
            String packageName = info.packageName;
            // Returns on the first matching package, and returns null if none match.
            if (packageName.equals("de.robv.android.xposed.installer")) {
                return "检测到您安装了Xposed模块，为了应用安全，建议卸载！";
            }
        }
        return null;
    }
}
