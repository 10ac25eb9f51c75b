package com.netease.loginapi.qrcode;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A signed-in account that may confirm a QR login: its token and the name shown for it. Passed
 * between the QR screens as an intent extra.
 */
public class TokenBundle implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String token;
    private final String username;

    public TokenBundle(String token, String username) {
        this.token = token;
        this.username = username;
    }

    public static String intentKey() {
        return "urs_qr_token_bundle";
    }

    public static String intentListKey() {
        return "urs_qr_token_bundles";
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Usable when it has both a token and a name.
     */
    public boolean verify() {
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(username);
    }
}
