package com.netease.epay.sdk.base.crypto;

import android.util.Base64;

/** Base64 without line breaks, as the SDK's signatures, certificates and scripts are carried. */
public class Base64Wrapper {

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return data == null ? null : Base64.decode(data, Base64.DEFAULT);
    }
}
