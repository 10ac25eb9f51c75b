/*
 * Debug-only logging: d, i and e forward to Android's Log only while NEConfig.SDK_DEBUG is true,
 * and stackWriter turns a throwable into text.
 */
package com.netease.loginapi;

import android.util.Log;

import com.netease.urs.android.http.Reserved;

public class NELog implements Reserved{

    public static void d(String tag, String msg) {
        if(NEConfig.SDK_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if(NEConfig.SDK_DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if(NEConfig.SDK_DEBUG) {
            Log.e(tag, msg);
        }
    }

    /**
     * Writes the throwable's toString, then one line per stack frame, each ending in a newline;
     * causes are not included.
     */
    public static String stackWriter(Throwable se) {
        StringBuilder sb = new StringBuilder();
        sb.append(se.toString()).append("\n");
        for (StackTraceElement ste : se.getStackTrace()) {
            sb.append(ste.toString()).append("\n");
        }
        return sb.toString();
    }
}
