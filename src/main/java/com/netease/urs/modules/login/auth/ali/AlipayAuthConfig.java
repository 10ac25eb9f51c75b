/*
 * Alipay login settings. The app id is stored as the base app key. Partner id, private client key
 * and target id are kept alongside it. The scope is DEFAULT_SCOPE unless the deprecated
 * constructor supplies another.
 */
package com.netease.urs.modules.login.auth.ali;

import androidx.annotation.NonNull;

import com.netease.urs.annotation.SDKExport;
import com.netease.urs.modules.login.auth.AuthConfig;

import auth.AuthChannel;

@SDKExport
public class AlipayAuthConfig extends AuthConfig {

    private final String pid;
    private final String alipayPrivateClientKey;
    private final String targetId;

    public static final String DEFAULT_SCOPE = "kuaijie";


    /**
     * Stores the same fields as the current constructor, except that the scope is taken from the
     * caller, and may be null.
     */
    @Deprecated
    public AlipayAuthConfig(@NonNull String appId,
                            @NonNull String alipayPrivateClientKey,
                            @NonNull String pid,
                            @NonNull String targetId,
                            String scope) {
        super(appId, scope);
        this.pid = pid;
        this.alipayPrivateClientKey = alipayPrivateClientKey;
        this.targetId = targetId;
    }

    /**
     * Fixes the scope to DEFAULT_SCOPE. The parameter target becomes targetId.
     */
    public AlipayAuthConfig(@NonNull String appId,
                            @NonNull String alipayPrivateClientKey,
                            @NonNull String pid,
                            @NonNull String target) {
        super(appId, DEFAULT_SCOPE);
        this.pid = pid;
        this.alipayPrivateClientKey = alipayPrivateClientKey;
        this.targetId = target;
    }

    /**
     * @return 返回同getAppKey
     */
    public String getAppId() {
        // There is no separate field for the app id; this reads the app key held by the base
        // class.
        return getAppKey();
    }

    public String getPid() {
        return pid;
    }

    public String getTargetId() {
        return targetId;
    }

    @NonNull
    @Override public AuthChannel getAuthChannel() {
        // Fixed for every instance, whichever constructor built it.
        return AuthChannel.ALIPAY;
    }

    public String getAlipayPrivateClientKey() {
        return alipayPrivateClientKey;
    }
}
