/*
 * Holds the same values as AlipayAuthConfig with its default scope and inherits its convert.
 */
package com.netease.oauth.expose;

import androidx.annotation.NonNull;

/**
 * 支付宝新版本配置
 */
public class AlipayV2AuthConfig extends AlipayAuthConfig {

    public AlipayV2AuthConfig(@NonNull String appId, @NonNull String alipayPrivateClientKey, @NonNull String pid, @NonNull String targetId) {
        super(appId, alipayPrivateClientKey, pid, targetId);
    }

}
