/*
 * Holds the QQ app key and a scope that defaults to DEFAULT_SCOPE, and builds the internal QQ
 * config from them in convert.
 */
package com.netease.oauth.expose;

import androidx.annotation.NonNull;

/**
 * QQ配置
 */
public class QQAuthConfig extends AuthConfig {
    public static final String DEFAULT_SCOPE = "get_simple_userinfo";

    /**
     * QQ配置
     *
     * @param appKey 应用appKey
     */
    public QQAuthConfig(@NonNull String appKey) {
        this(appKey, DEFAULT_SCOPE);
    }

    /**
     * QQ配置
     *
     * @param appKey    应用appKey
     * @param scope     授权范围
     */
    public QQAuthConfig(@NonNull String appKey, String scope) {
        // The scope is stored as given, null included; only the one-argument constructor fills in
        // the default.
        super(appKey, scope);
    }

    @Override
    public com.netease.urs.modules.login.auth.AuthConfig convert() {
        return new com.netease.urs.modules.login.auth.qq.QQAuthConfig(getAppKey(), getScope());
    }
}
