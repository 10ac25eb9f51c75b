/*
 * Reports whether READ_PHONE_STATE is granted, which gates reading the telephony id on older API
 * levels.
 */
package com.netease.epay.brick.shareid;

import android.Manifest;
import android.content.Context;

import androidx.core.content.PermissionChecker;

class PermissionUtil {
    static boolean hasPhoneStatePermission(Context context) {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED;
    }
}
