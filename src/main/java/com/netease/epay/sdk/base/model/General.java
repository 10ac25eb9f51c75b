/*
 * Parses the server's appActive code into a numeric activation status.
 */
package com.netease.epay.sdk.base.model;

import android.text.TextUtils;

public class General {

    private static final String APP_DS = "DS";
    private static final String APP_JJL = "JJL";

    public String appActive;
    public boolean isAuthVerify;
    public boolean hasSilentCheck;

    /**
     * Matches by substring, so "DS,JJL" gives 3, "DS" gives 1 and "JJL" gives 2. Null, empty or
     * any other text gives 4.
     */
    public static int mapActivateStatus(String appActive) {
        if (TextUtils.isEmpty(appActive)) {
            return 4;
        }
        if (appActive.contains(APP_DS) && appActive.contains(APP_JJL)) {
            return 3;
        } else if (appActive.contains(APP_DS)) {
            return 1;
        } else if (appActive.contains(APP_JJL)) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * True exactly when mapActivateStatus would return 1, 2 or 3.
     */
    public static boolean hasAppActive(String appActive) {
        return !TextUtils.isEmpty(appActive) && (appActive.contains(APP_DS) || appActive.contains(APP_JJL));
    }
}
