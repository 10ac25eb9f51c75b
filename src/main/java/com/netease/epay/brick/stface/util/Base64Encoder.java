package com.netease.epay.brick.stface.util;

import android.util.Base64;

/** The liveness pictures as the server takes them: base64 without line breaks. */
public class Base64Encoder {
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
