package com.netease.gl.authsdk.auth;

import android.content.Intent;

/**
 * The outcome of one verification attempt: the app (intent) it went to, the code and text it
 * gave, and whether it went through the app's service or its activity.
 */
public class AuthResult {

    public final Intent intent;
    public final int code;
    public final String info;
    public final boolean viaService;

    public AuthResult(Intent intent, int code, String info, boolean viaService) {
        this.intent = intent;
        this.code = code;
        this.info = info;
        this.viaService = viaService;
    }

    public String getPackageName() {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getPackageName();
    }

    @Override
    public String toString() {
        return "AuthResult{pkg=" + getPackageName() + ", code=" + code + ", info=" + info + ", service=" + viaService + "}";
    }
}
