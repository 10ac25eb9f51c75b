/*
 * Returns true only when the given runtime permission is currently granted, using ContextCompat's
 * self-check.
 */
package com.netease.cbg.urssdk;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
