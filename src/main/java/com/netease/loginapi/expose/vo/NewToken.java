package com.netease.loginapi.expose.vo;

import android.text.TextUtils;

/**
 * The token the server hands back when it renews a login token (the update-token call); filled by
 * deserialization of the decrypted answer.
 */
public class NewToken {

    private String token;

    public String getToken() {
        return token;
    }

    /**
     * A renewed token is usable only when the server sent one.
     */
    public boolean vertify() {
        return !TextUtils.isEmpty(token);
    }
}
