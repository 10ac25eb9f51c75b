/*
 * Base of the per-channel login authorization settings. It keeps an app key and a scope, both
 * fixed after construction, and each subclass names its channel through getAuthChannel.
 */
package com.netease.urs.modules.login.auth;

import androidx.annotation.NonNull;

import com.netease.urs.annotation.SDKExport;

import auth.AuthChannel;

@SDKExport
public abstract class AuthConfig {

    private final String appKey;
    private final String scope;

    public AuthConfig(@NonNull String appKey, String scope) {
        this.appKey = appKey;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Subclasses must return a non-null channel. This value tells which third-party login a config
     * belongs to.
     */
    @NonNull
    public abstract AuthChannel getAuthChannel();

    public String getScope() {
        return scope;
    }
}
