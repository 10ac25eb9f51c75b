package com.netease.loginapi.util;

import com.netease.loginapi.library.exception.DecryptionException;
import com.netease.loginapi.library.exception.EncryptionException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of texts, written as upper-case hex. A key of 32 hex digits is used as
 * its 16 bytes; any other key text is reduced to 16 bytes by MD5.
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] raw;
        if (key.length() == 32 && key.matches("[0-9a-fA-F]+")) {
            raw = fromHex(key);
        } else {
            raw = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        }
        return new SecretKeySpec(raw, "AES");
    }

    public static String encrypt(String text, String key) {
        if (text == null || key == null) {
            throw new EncryptionException("text or key is null");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            return toHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new EncryptionException(e);
        }
    }

    public static String decrypt(String hex, String key) {
        if (hex == null || key == null) {
            throw new DecryptionException("text or key is null");
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            return new String(cipher.doFinal(fromHex(hex)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new DecryptionException(e);
        }
    }

    static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    static byte[] fromHex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }
}
