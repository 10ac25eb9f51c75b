/*
 * Reuses QQAuthConfig unchanged, convert included, so it yields the same internal QQ config.
 */
package com.netease.oauth.expose;

import androidx.annotation.NonNull;

/**
 * QQUnionId配置
 */
public class QQUnionIdAuthConfig extends QQAuthConfig {

    public QQUnionIdAuthConfig(@NonNull String appKey) {
        super(appKey);
    }

    public QQUnionIdAuthConfig(@NonNull String appKey, String scope) {
        super(appKey, scope);
    }

}
