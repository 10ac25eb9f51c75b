package com.netease.cbg.urssdk;

import android.text.TextUtils;

/**
 * Checks the login screens' input before it goes to the sign-in server.
 */
public class UrsValidator {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * An SMS code is digits only; pattern, when given, is the code's own pattern instead
     * (an empty one takes the default of 4 to 8 digits).
     */
    public static boolean isValidSmsCode(String code, String pattern) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return code.matches(TextUtils.isEmpty(pattern) ? "\\d{4,8}" : pattern);
    }
}
