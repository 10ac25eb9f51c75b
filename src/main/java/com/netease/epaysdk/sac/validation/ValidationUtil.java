/*
 * Small string checks. A phone number here is any non-null string of exactly eleven characters,
 * with no check for digits.
 */
package com.netease.epaysdk.sac.validation;

import android.text.TextUtils;

public class ValidationUtil {
    public static boolean isPhoneNumber(String phoneNumber) {
        if (phoneNumber != null) {
            return phoneNumber.length() == 11;
        } else {
            return false;
        }
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
