/*
 * WeChat login settings: an app key and a scope, with the channel fixed to WEIXIN and
 * DEFAULT_SCOPE used when no scope is given.
 */
package com.netease.urs.modules.login.auth.wx;

import androidx.annotation.NonNull;

import com.netease.urs.annotation.SDKExport;
import com.netease.urs.modules.login.auth.AuthConfig;

import auth.AuthChannel;

@SDKExport
public class WXAuthConfig extends AuthConfig {

    public WXAuthConfig(@NonNull String appKey) {
        // Delegates so that both constructors set the fields in one place.
        this(appKey, DEFAULT_SCOPE);
    }

    public WXAuthConfig(@NonNull String appKey, String scope) {
        super(appKey, scope);
    }

    @NonNull @Override
    public AuthChannel getAuthChannel() {
        return AuthChannel.WEIXIN;
    }

    /**
     * {@link AuthChannel#WEIXIN}渠道默认的授权作用域
     */
    public static final String DEFAULT_SCOPE = "snsapi_userinfo";
}
