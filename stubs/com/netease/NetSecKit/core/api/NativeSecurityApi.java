// Stand-in for the native part (JNI library) of NetEase's NetSecKit security SDK, which can't be had.
package com.netease.NetSecKit.core.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The security functions in Java: a per-install 16-byte key kept in the app's preferences
 * encrypts (AES/CBC, Base64) and signs (HMAC-SHA256, hex); a private store keeps byte values;
 * the fingerprint is a hash of the device's id and model. Errors answer null or -1.
 */
public class NativeSecurityApi {

    private static final String PREFS = "netseckit_store";
    private final SharedPreferences prefs;
    private final Context context;
    private final byte[] key;

    public NativeSecurityApi(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString("__key", null);
        if (stored == null) {
            byte[] raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            stored = Base64.encodeToString(raw, Base64.NO_WRAP);
            prefs.edit().putString("__key", stored).apply();
        }
        this.key = Base64.decode(stored, Base64.NO_WRAP);
    }

    public String encryptString(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return Base64.encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String decryptString(String base64) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return new String(c.doFinal(Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public String wbEncryptString(String text) {
        return encryptString(text);
    }

    public String wbDecryptString(String text) {
        return decryptString(text);
    }

    public String whiteBoxSign(String text) {
        return hmac("wb", text);
    }

    public String securitySign(String text) {
        return hmac("sec", text);
    }

    public String signData(String text) {
        return hmac("data", text);
    }

    private String hmac(String purpose, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            mac.update(purpose.getBytes(StandardCharsets.UTF_8));
            return hex(mac.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public int putBytes(String name, byte[] value) {
        if (name == null || value == null) {
            return -1;
        }
        prefs.edit().putString("v_" + name, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        return 0;
    }

    public byte[] getBytes(String name) {
        String v = prefs.getString("v_" + name, null);
        return v == null ? null : Base64.decode(v, Base64.NO_WRAP);
    }

    public int remove(String name) {
        if (!prefs.contains("v_" + name)) {
            return -1;
        }
        prefs.edit().remove("v_" + name).apply();
        return 0;
    }

    public String getFingerPrint() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return sha256(id + "|" + Build.MANUFACTURER + "|" + Build.MODEL);
    }

    public String getCheckValue() {
        return sha256(context.getPackageName() + "|" + getFingerPrint()).substring(0, 16);
    }

    public String getSigHash() {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            return hex(MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray()));
        } catch (Exception e) {
            return null;
        }
    }

    public String getMobileData() {
        return "{\"model\":\"" + Build.MODEL + "\",\"sdk\":" + Build.VERSION.SDK_INT + ",\"fp\":\"" + getFingerPrint() + "\"}";
    }

    private static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
