/*
 * Supplies seed bytes for the persistent id: either the native sharedId transform of a platform
 * device id that passes basic checks, or 16 random UUID bytes for the caller's fallback.
 */
package com.netease.epay.brick.shareid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.UUID;

class DeviceIdUtil {
    /**
     * Rejects empty ids, ids shorter than 10 chars and ids made of one repeated char, such as
     * "0000000000".
     */
    private static boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (id.length() < 10) {
            return false;
        }
        if (isAllSameChar(id)) {
            return false;
        }
        return true;
    }

    /**
     * ByteBuffer is big-endian by default, so the 8 most significant bytes come first, followed by
     * the 8 least significant.
     */
    static byte[] randomUuidBytes() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return buffer.array();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    static byte[] getDeviceIdBytes(Context context) {
        byte[] result = null;
        String deviceId = null;
        // Above API 28, ANDROID_ID is read with no permission. On older levels the telephony id is
        // read only when READ_PHONE_STATE is granted, using getImei from O onward. Returns null
        // when no valid id is found, which leaves the fallback to the caller.
        if (Build.VERSION.SDK_INT > 28) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else if (PermissionUtil.hasPhoneStatePermission(context)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = telephonyManager.getImei();
                } else {
                    deviceId = telephonyManager.getDeviceId();
                }
            }
        }
        if (!TextUtils.isEmpty(deviceId)) {
            if (isValidId(deviceId)) {
                result = SharedId.getInstance(context).sharedId(deviceId);
            }
        }
        return result;
    }

    /**
     * Expects a non-empty string; isValidId rules out empty input before calling this.
     */
    private static boolean isAllSameChar(String string) {
        char c = string.charAt(0);
        for (int i = 1, len = string.length(); i < len; i++) {
            if (string.charAt(i) != c) {
                return false;
            }
        }
        return true;
    }
}
