package com.netease.cbg.urssdk;

import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPICallback;

/**
 * The upstream-SMS login of the SMS verify screen: the user sends the server's message from the
 * mobile, then asks the sign-in server to log that mobile in.
 */
public class UrsSmsHelper {

    /** The mobile as the screen shows it: 138 0000 0000 (any other form as given). */
    public static String formatMobile(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) {
            return mobile;
        }
        return mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7);
    }

    /** Asks the sign-in server to log in the mobile that sent the upstream SMS; the account comes to callback. */
    public static void verifySmsLogin(String mobile, URSAPICallback callback) {
        URSdk.attach(callback).requestMobileDirectLogin(mobile);
    }
}
