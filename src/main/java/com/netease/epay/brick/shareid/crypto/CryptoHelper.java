/*
 * Wraps JCA ciphers for two one-shot encryptions: RSA with PKCS#1 v1.5 padding under a
 * Base64-encoded X.509 public key, returning Base64 text, and AES in CBC mode, returning raw
 * bytes. Both catch cipher failures, pass them to reportError, which Base64Util also calls, and
 * return a fallback value instead of throwing.
 */
package com.netease.epay.brick.shareid.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {

    private static final byte[] iv = new byte[]{};

    /**
     * publicPem must be the bare Base64 body: header lines contain '-', which decodeSextet
     * rejects, so the call ends in "". PKCS#1 v1.5 padding limits data to key bytes minus 11, for
     * example 245 bytes for a 2048-bit key; longer input also gives "".
     */
    public static String rsaEncrypt(String publicPem, byte[] data) {
        try {
            byte[] keyBytes = Base64Util.decode(publicPem);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(
                    x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            String result = Base64Util.encode(cipher.doFinal(data));
            return result;
        } catch (Exception e) {
            reportError(e);
            return "";
        }
    }

    protected static void reportError(Exception e) {
    }

    /**
     * Returns null on the caught checked failures, such as a key that is not 16, 24 or 32 bytes
     * long or a transformation with no provider; unchecked exceptions are not caught here.
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] result = cipher.doFinal(data);
            return result;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            reportError(e);
        }
        return null;
    }
}
