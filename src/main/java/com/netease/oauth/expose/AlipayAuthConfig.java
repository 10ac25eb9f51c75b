package com.netease.oauth.expose;

import androidx.annotation.NonNull;

/**
 * 支付宝配置
 */
public class AlipayAuthConfig extends AuthConfig {

    private final String alipayPrivateClientKey;

    private final String pid;
    private final String targetId;

    /**
     * Scope used by the four-argument constructor.
     */
    public static final String DEFAULT_SCOPE = "kuaijie";

    /**
     * 支付宝配置
     *
     * @param appId 应用appId
     * @param alipayPrivateClientKey 支付宝私有密钥
     * @param pid 支付宝用户唯一 Id
     * @param targetId 支付宝商户 Id
     * @param scope 支付宝授权范围
     */
    @Deprecated
    public AlipayAuthConfig(@NonNull String appId, @NonNull String alipayPrivateClientKey, @NonNull String pid, @NonNull String targetId, String scope) {
        super(appId, scope);
        this.pid = pid;
        this.alipayPrivateClientKey = alipayPrivateClientKey;
        this.targetId = targetId;
    }

    /**
     * 支付宝配置
     *
     * @param appId 应用appId
     * @param alipayPrivateClientKey 支付宝私有密钥
     * @param pid 支付宝用户唯一 Id
     * @param targetId 支付宝商户 Id
     */
    public AlipayAuthConfig(@NonNull String appId, @NonNull String alipayPrivateClientKey, @NonNull String pid, @NonNull String targetId) {
        super(appId, DEFAULT_SCOPE);
        this.pid = pid;
        this.alipayPrivateClientKey = alipayPrivateClientKey;
        this.targetId = targetId;
    }

    @Override
    public com.netease.urs.modules.login.auth.AuthConfig convert() {
        // The app id is stored as the base appKey, so getAppId and getAppKey return the same
        // value.
        return new com.netease.urs.modules.login.auth.ali.AlipayAuthConfig(getAppKey(), alipayPrivateClientKey, pid, targetId, getScope());
    }

    public String getAlipayPrivateClientKey() {
        return alipayPrivateClientKey;
    }

    /**
     * Alias of getAppKey.
     */
    public String getAppId() {
        return getAppKey();
    }

    public String getPid() {
        return pid;
    }

    public String getTargetId() {
        return targetId;
    }
}
