/*
 * Encrypts text with an RSA public key given as Base64 X.509 bytes, using PKCS#1 v1.5 padding, and
 * returns Base64 ciphertext; the String overload converts to UTF-8 bytes and delegates.
 */
package com.netease.epay.sdk.base.util;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {
    public static String encode(String key, String info) {
        byte[] bytes;
        try {
            bytes = info.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the platform default charset.
            bytes = info.getBytes();
        }
        return encode(key, bytes);
    }

    public static String encode(String pubKey, byte[] info) {
        try {
            byte[] keyBytes = SdkBase64.decode(pubKey);
            RSAPublicKey publicKey = (RSAPublicKey) KeyFactory
                    .getInstance("RSA").generatePublic(
                            new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // A single doFinal call, so the input must fit one block: key size in bytes minus 11.
            return SdkBase64.encode(cipher.doFinal(info));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a bad key or oversized input, returns an empty string.
            return "";
        }
    }
}
