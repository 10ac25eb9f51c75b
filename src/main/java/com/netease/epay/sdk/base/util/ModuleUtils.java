package com.netease.epay.sdk.base.util;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.netease.epay.sdk.controller.RegisterCenter;

import java.util.ArrayList;
import java.util.Map;

/** Which SDK modules are in the app, and the permissions and features the app declares. */
public class ModuleUtils {
    private static String modules;

    /** Lists the registered controllers whose classes are present. */
    public static void init(Context context) {
        ArrayList<String> present = new ArrayList<>();
        for (Map.Entry<String, String> e : RegisterCenter.getEpaySdkCtrlList().entrySet()) {
            try {
                Class.forName(e.getValue());
                present.add(e.getKey());
            } catch (ClassNotFoundException ignored) {
                // module not packaged
            }
        }
        java.util.Collections.sort(present);
        modules = android.text.TextUtils.join(",", present);
    }

    public static String getModules() {
        return modules;
    }

    public static String getDeclaredAndroidPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions == null ? "" : android.text.TextUtils.join(",", info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getRequestFeatures(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            ArrayList<String> names = new ArrayList<>();
            if (info.reqFeatures != null) {
                for (FeatureInfo f : info.reqFeatures) {
                    if (f.name != null) {
                        names.add(f.name);
                    }
                }
            }
            return android.text.TextUtils.join(",", names);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
