package com.netease.loginapi.library.vo;

import android.content.Context;

import org.json.JSONArray;

/**
 * A batch of SDK logs sent to the log server (as JSON): the app, the product, the logger's
 * method name, whether the entries are AES-encrypted, and the entries.
 */
public class PLogInfo {

    private final String pkg;
    private final String product;
    private final String method;
    private final int encrypted;
    private final String logs;

    public PLogInfo(Context context, JSONArray logs, boolean aesEncrypted, String method, String product) {
        this.pkg = context == null ? "" : context.getPackageName();
        this.product = product;
        this.method = method;
        this.encrypted = aesEncrypted ? 1 : 0;
        this.logs = logs == null ? "[]" : logs.toString();
    }
}
