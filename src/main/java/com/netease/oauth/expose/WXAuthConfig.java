/*
 * Holds the WeChat app key and a scope that defaults to DEFAULT_SCOPE, and builds the internal
 * WeChat config from them in convert.
 */
package com.netease.oauth.expose;

import androidx.annotation.NonNull;

/**
 * 微信配置
 */
public class WXAuthConfig extends AuthConfig {
    public static final String DEFAULT_SCOPE = "snsapi_userinfo";

    /**
     * 微信配置
     *
     * @param appKey 应用appKey
     */
    public WXAuthConfig(@NonNull String appKey) {
        this(appKey, DEFAULT_SCOPE);
    }

    /**
     * 微信配置
     *
     * @param appKey    应用appKey
     * @param scope     授权范围
     */
    public WXAuthConfig(@NonNull String appKey, String scope) {
        // The scope is stored as given, null included; only the one-argument constructor applies
        // the default.
        super(appKey, scope);
    }

    @Override
    public com.netease.urs.modules.login.auth.AuthConfig convert() {
        return new com.netease.urs.modules.login.auth.wx.WXAuthConfig(getAppKey(), getScope());
    }
}
