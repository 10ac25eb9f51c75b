/*
 * QQ login settings: only an app key and a scope. The channel is fixed to QQ, and the one-argument
 * constructor fills in DEFAULT_SCOPE.
 */
package com.netease.urs.modules.login.auth.qq;

import androidx.annotation.NonNull;

import com.netease.urs.annotation.SDKExport;
import com.netease.urs.modules.login.auth.AuthConfig;

import auth.AuthChannel;

@SDKExport
public class QQAuthConfig extends AuthConfig {

    public QQAuthConfig(@NonNull String appKey) {
        // Delegates so that both constructors set the fields in one place.
        this(appKey, DEFAULT_SCOPE);
    }

    public QQAuthConfig(@NonNull String appKey, String scope) {
        super(appKey, scope);
    }

    @NonNull @Override
    public AuthChannel getAuthChannel() {
        return AuthChannel.QQ;
    }

    /**
     * A compile-time constant, so the constructor above can use it even though it is declared
     * last.
     */
    public static final String DEFAULT_SCOPE = "get_simple_userinfo";
}
