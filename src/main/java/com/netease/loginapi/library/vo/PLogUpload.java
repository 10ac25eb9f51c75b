package com.netease.loginapi.library.vo;

import android.content.Context;

import com.netease.loginapi.NEConfig;

/**
 * The body of a log-file upload (sent as JSON): the app, the product and the SDK's app id, and the
 * log text (id|ciphertext records).
 */
public class PLogUpload {

    private final String pkg;
    private final String product;
    private final String id;
    private final String logs;

    public PLogUpload(Context context, String logs, NEConfig config) {
        this.pkg = context == null ? "" : context.getPackageName();
        this.product = config == null ? null : config.getProduct();
        this.id = config == null ? null : config.getId();
        this.logs = logs;
    }
}
