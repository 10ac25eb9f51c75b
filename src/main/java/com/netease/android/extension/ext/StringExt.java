package com.netease.android.extension.ext;

import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * 字符串扩展包
 */
public final class StringExt {

    private StringExt() {
    }

    public static boolean isEmpty(@Nullable CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(@Nullable CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String randomUUIDString() {
        return UUID.randomUUID().toString();
    }
}
