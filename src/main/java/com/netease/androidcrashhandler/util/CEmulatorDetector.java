package com.netease.androidcrashhandler.util;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the app runs in an emulator: detectLocal reads the build's own marks (generic or
 * emulator fingerprint, model, hardware or product); detect also looks for the emulator's device
 * files.
 */
public class CEmulatorDetector {
    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/system/bin/qemu-props", "/dev/goldfish_pipe"
    };

    public static boolean detectLocal(Context context) {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("emulator") || model.contains("android sdk built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || product.startsWith("sdk") || product.contains("emulator")
                || lower(Build.MANUFACTURER).contains("genymotion");
    }

    public static boolean detect(Context context) {
        if (detectLocal(context)) {
            return true;
        }
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}
