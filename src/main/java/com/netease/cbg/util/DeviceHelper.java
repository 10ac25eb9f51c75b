package com.netease.cbg.util;

import android.Manifest;
import android.app.Activity;

import com.netease.cbgbase.util.PermissionUtil;

/**
 * Reads the device identity the requests carry (device id, and the IMEI where the phone-state
 * permission is granted) once the home screen has its permissions, so later requests find it
 * cached. With askPermission the phone-state permission is asked for when it is missing.
 */
public final class DeviceHelper {
    private static final int REQUEST_PHONE_STATE = 2;

    private DeviceHelper() {
    }

    public static void init(Activity activity, boolean askPermission) {
        CbgUtil.getDeviceId2(activity);
        if (PermissionUtil.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            CbgUtil.getImei(activity);
        } else if (askPermission) {
            PermissionUtil.requestPermission(activity, Manifest.permission.READ_PHONE_STATE, REQUEST_PHONE_STATE);
        }
    }
}
