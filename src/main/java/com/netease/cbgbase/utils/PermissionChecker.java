package com.netease.cbgbase.utils;

import android.content.pm.PackageManager;

/**
 * Reads the result of a runtime permission request.
 */
public class PermissionChecker {

    /** True when the request asked for something and every permission was granted. */
    public static boolean isGranted(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null || grantResults.length == 0
                || grantResults.length < permissions.length) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
