/*
 * Writes messages to the Android log under the tag "kylin". log and d write at debug level and e
 * at error level, and a null or empty message is logged as the text "null".
 */
package com.netease.cbg.kylin.util;

import android.text.TextUtils;
import android.util.Log;

public class KylinLog {
    public static final String TAG = "kylin";
    public static void log(String msg){
        Log.d(TAG,TextUtils.isEmpty(msg) ? "null" : msg);
    }
    public static void d(String msg) {
        Log.d(TAG,TextUtils.isEmpty(msg) ? "null" : msg);
    }
    public static void e(String msg) {
        Log.e(TAG,TextUtils.isEmpty(msg) ? "null" : msg);
    }
}
