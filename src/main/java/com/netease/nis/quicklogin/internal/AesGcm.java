/*
 * Encrypts and decrypts strings with AES in GCM mode and carries ciphertext as Base64 text without
 * line breaks; a round trip works only when both calls get the same key and iv strings.
 */
package com.netease.nis.quicklogin.internal;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGcm {

    //解密
    public static String decrypt(String content, String key, String iv) throws Exception{
        //还原密钥
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        //参数规范
        Cipher mCipher =  javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
        // From KitKat on, GCMParameterSpec sets a 128-bit tag that doFinal appends when encrypting
        // and checks when decrypting, so changed ciphertext makes decrypt throw; older releases
        // get a plain IV spec.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            GCMParameterSpec spec = new GCMParameterSpec(128, iv.getBytes());//128位作为TAG
            mCipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey, spec);
        }else {
            IvParameterSpec spec = new IvParameterSpec(iv.getBytes());
            mCipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey, spec);
        }
        byte[] result = mCipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        String str = new String(result);
        return str;
    }


    //加密
    public static String encrypt(String content, String key, String iv) throws Exception{
        //还原密钥
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        // The key string's bytes become the AES key, so they must number 16, 24 or 32, or init
        // throws.
        Cipher mCipher = Cipher.getInstance("AES/GCM/NoPadding");
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            GCMParameterSpec spec = new GCMParameterSpec(128, iv.getBytes());//128位作为TAG
            mCipher.init(Cipher.ENCRYPT_MODE, keySpec, spec);
        }else {
            IvParameterSpec spec = new IvParameterSpec(iv.getBytes());
            mCipher.init(Cipher.ENCRYPT_MODE, keySpec, spec);
        }
        // The result is the ciphertext followed by the tag, Base64-encoded, which is the form
        // decrypt expects.
        byte[] result = mCipher.doFinal(content.getBytes());
        String str = new String(Base64.encode(result, Base64.NO_WRAP));
        return str;
    }

}
