package com.netease.httpdns.util;

import android.os.Build;

import java.util.UUID;

/**
 * A device id made from the build fields alone (no permission needed), the same on every call on
 * one device.
 */
public class NAPhoneUtil {

    public static String getUniquePsuedoID() {
        String devId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.HARDWARE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10;
        String serial = Build.FINGERPRINT == null ? "serial" : Build.FINGERPRINT;
        return new UUID(devId.hashCode(), serial.hashCode()).toString();
    }
}
