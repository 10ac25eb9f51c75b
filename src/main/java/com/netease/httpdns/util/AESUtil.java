package com.netease.httpdns.util;

import android.text.TextUtils;
import android.util.Base64;

import com.netease.httpdns.log.DNSLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts what the resolver keeps in SharedPreferences (AES, Base64 text). An empty text stays
 * empty; a text that doesn't decrypt comes back as an empty string.
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String KEY_SEED = "com.netease.httpdns.preferences";

    public static String encrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            DNSLog.e("AESUtil encrypt error : " + e);
            return "";
        }
    }

    public static String decrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key());
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            DNSLog.e("AESUtil decrypt error : " + e);
            return "";
        }
    }

    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
