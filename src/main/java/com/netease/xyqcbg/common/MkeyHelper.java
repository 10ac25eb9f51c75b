/*
 * Static helpers for an external app identified by MKEY_PACKAGE_NAME: check whether it is
 * installed, launch it, or open its website. Each method first offers its call to the static
 * thunder hook, passing a null instance and marking the call as static.
 */
package com.netease.xyqcbg.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.ToastUtils;

public class MkeyHelper {
    private static final String MKEY_PACKAGE_NAME = "com.netease.mkey";
    private static final String MKEY_URL = "http://mkey.163.com/";

    public static Thunder thunder;

    public static boolean isMkeyInstalled(Context context) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{context}, new Class[]{Context.class}, null, thunder, true, 5065)) {
            return ((Boolean) ThunderUtil.drop(new Object[]{context}, new Class[]{Context.class}, null, thunder, true, 5065)).booleanValue();
        }

        // getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
        // return without an exception means it is installed.
        boolean installed = true;
        try {
            context.getPackageManager().getPackageInfo(MKEY_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installed = false;
        }

        return installed;
    }

    public static void launchMkey(Context context) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{context}, new Class[]{Context.class}, null, thunder, true, 5066)) {
            ThunderUtil.dropVoid(new Object[]{context}, new Class[]{Context.class}, null, thunder, true, 5066);
            return;
        }
        try {
            // Any exception while starting the app, such as when no launch intent is available,
            // ends in the failure toast rather than propagating.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(MKEY_PACKAGE_NAME);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(context, "将军令打开失败");
        }
    }

    public static void openMkeyWebsite(Context context) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{context}, new Class[]{Context.class}, null, thunder, true, 5067)) {
            ThunderUtil.dropVoid(new Object[]{context}, new Class[]{Context.class}, null, thunder, true, 5067);
            return;
        }
        try {
            // Opens the URL with ACTION_VIEW through whichever app handles it. Failures, such as
            // no handler being present, are only printed, so the caller gets no signal.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(MKEY_URL);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
