/*
 * Reports the device's available memory as a human-readable size string, using
 * ActivityManager.MemoryInfo and Formatter.
 */
package com.netease.cc.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

public class MemoryUtils {

    public static String formatAvailMemory(Context context) {
        // A null context yields an empty string instead of an exception.
        if (context == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        return Formatter.formatFileSize(context, outInfo.availMem);
    }
}
