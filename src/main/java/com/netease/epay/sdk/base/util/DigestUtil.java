package com.netease.epay.sdk.base.util;

import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.model.CustomerDataBus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests and the session-bound encodings of sensitive input: the session's slice positions
 * (word/m/n start and end on the data bus) pick the parts of the session digest that key them.
 */
public class DigestUtil {

    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request/answer signature: MD5 of the message followed by the secret. */
    public static String getMd5WithSecret(String msg, String secret) {
        return getMD5(msg + (secret == null ? "" : secret));
    }

    /** The per-session signing secret: the shared secret bound to the session id. */
    public static String getFlexibleSecret(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return BaseConstants.SECRET_CODE;
        }
        return getMD5(sessionId + BaseConstants.SECRET_CODE);
    }

    private static String slice(String s, int start, int end) {
        if (s == null || start < 0 || end > s.length() || start >= end) {
            return s;
        }
        return s.substring(start, end);
    }

    /** The AES key of the session: 16 characters of the session digest from mStart. */
    public static String getAesKey(CustomerDataBus bus) {
        if (bus == null || TextUtils.isEmpty(bus.sessionId)) {
            return null;
        }
        String digest = getMD5(bus.sessionId);
        String key = slice(digest, bus.mStart, bus.mEnd);
        return key.length() >= 16 ? key.substring(0, 16) : digest.substring(0, 16);
    }

    /** Base64 of the AES-encrypted text; the text itself when the session has no key. */
    public static String aesEncode(String text, CustomerDataBus bus) {
        String key = getAesKey(bus);
        byte[] enc = key == null ? null : AES.encode(text, key);
        return enc == null ? text : SdkBase64.encode(enc);
    }

    /** A password as it is sent: its digest salted with the session's word slice. */
    public static String encode(String pwd, CustomerDataBus bus) {
        if (pwd == null) {
            return null;
        }
        String salt = bus == null || bus.sessionId == null ? "" : slice(bus.sessionId, bus.wordStart, bus.wordEnd);
        return getMD5(getMD5(pwd) + salt);
    }
}
