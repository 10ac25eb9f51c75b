/*
 * Debug variant of MpayApi with the same constructors; its static setters store a non-blank string
 * in a static field of ag and report whether they did.
 */
package com.netease.mpay.app;

import android.app.Activity;

public class MpayApiDebug extends MpayApi {

    public MpayApiDebug(Activity activity, String productName, String productKey) {
        // Uses a new default d as the options object.
        this(activity, productName, productKey, new d());
    }

    public MpayApiDebug(Activity activity, String productName, String productKey, d options) {
        super(activity, productName, productKey, options);
    }

    /**
     * 修改当前服务器环境。
     * 
     * @return 是否成功修改。
     */
    public static boolean changeENV(String environment) {
        // Null, empty and whitespace-only values are rejected and leave ag.c unchanged; the trim
        // is only for this check, so the value is stored untrimmed.
        if (environment != null && environment.trim().length() > 0) {
            ag.c = environment;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 修改Tracker的密钥。
     * 
     * @return 是否成功修改。
     */
    public static boolean changeTrackerKey(String key) {

        // Same check as changeENV: a blank key returns false and ag.g keeps its previous value.
        if (key != null && key.trim().length() > 0) {
            ag.g = key;
            return true;
        } else {
            return false;
        }
    }
}
