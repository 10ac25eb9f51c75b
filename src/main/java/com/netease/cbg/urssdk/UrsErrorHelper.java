package com.netease.cbg.urssdk;

import com.netease.loginapi.expose.URSAPI;

/**
 * Reports an error a login screen showed to the app's URS event listener (the app logs it).
 */
public class UrsErrorHelper {

    public static void report(URSAPI api, int errorCode, String shownText) {
        UrsLoginManager.notifyError(api, errorCode, shownText);
    }
}
