package com.netease.epay.brick.stface.util;

import android.content.Context;

/**
 * The SenseTime bricks' saved settings (e.g. the OCR licence's update time): the SDK's one private
 * preferences file, the one the SDK's SpUtil writes.
 */
public class PrefsUtil {
    private static final String CONFIG_NAME = "epaysdk_config";

    /** defaultValue without a context or without the key. */
    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
