package com.netease.loginapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * The local key the SDK encrypts its stored values with: 16 random bytes made on first start and
 * kept in the app's preferences, one key per server public key.
 */
class KeyManager {

    private static final String PREFS = "urs_key_store";
    private String key;

    void create(Context context, String serverPublicKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String name = "k_" + digest(serverPublicKey);
        String stored = prefs.getString(name, null);
        if (TextUtils.isEmpty(stored)) {
            byte[] raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            stored = hex(raw);
            prefs.edit().putString(name, stored).apply();
        }
        key = stored;
    }

    String key() {
        return key;
    }

    private static String digest(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("utf-8")));
        } catch (Exception e) {
            return String.valueOf(String.valueOf(text).hashCode());
        }
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
