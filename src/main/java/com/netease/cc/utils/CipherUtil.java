package com.netease.cc.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Opens values coded with the URS public key: base64 text, RSA with PKCS#1 padding, decoded with
 * the base64 PKCS#8 private key.
 */
public class CipherUtil {

    public static String decrypt(String base64Data, String base64PrivateKey) throws Exception {
        byte[] keyBytes = Base64.decode(base64PrivateKey, Base64.DEFAULT);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] plain = cipher.doFinal(Base64.decode(base64Data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
