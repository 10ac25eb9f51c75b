package com.netease.cc.utils.rom;

import android.os.Build;

import java.util.Locale;

/**
 * Recognises the vendor systems whose status bar can show dark icons before Android M.
 */
public class RomUtil {

    public static boolean supportsLightStatusBar() {
        return isMiui() || isFlyme();
    }

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }
}
