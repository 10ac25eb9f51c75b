package com.netease.loginapi.util;

import android.text.TextUtils;

/**
 * Checks of the app id and key the SDK got at init.
 */
public class SdkUtils {

    /**
     * An app id is a non-empty text without blanks.
     */
    public static boolean validateId(String id) {
        return !TextUtils.isEmpty(id) && !id.contains(" ") && !"null".equals(id);
    }

    public static boolean validateIdAndKey(String id, String key) {
        return validateId(id) && !TextUtils.isEmpty(key) && !"null".equals(key);
    }
}
