/*
 * Sina Weibo login settings. An app key and scope go to the base class, a redirect URL is kept
 * here, and the two-argument constructor supplies SINA_DEFAULT_SCOPE.
 */
package com.netease.urs.modules.login.auth.sina;

import androidx.annotation.NonNull;

import com.netease.urs.annotation.SDKExport;
import com.netease.urs.modules.login.auth.AuthConfig;

import auth.AuthChannel;

@SDKExport
public class SinaWeiboAuthConfig extends AuthConfig {

    /**
     * Stored exactly as passed in. Nothing here checks it or replaces null.
     */
    private final String redirectURL;


    public SinaWeiboAuthConfig(@NonNull String appKey, String redirectURL) {
        // Uses the comma-separated default scope list declared below.
        this(appKey, SINA_DEFAULT_SCOPE, redirectURL);
    }

    /**
     * The scope and redirect URL may be null; the base class receives the scope as given.
     */
    public SinaWeiboAuthConfig(@NonNull String appKey, String scope, String redirectURL) {
        super(appKey, scope);
        this.redirectURL = redirectURL;
    }

    @NonNull @Override
    public AuthChannel getAuthChannel() {
        // Fixed for every instance.
        return AuthChannel.SINAWEIBO;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    /**
     * 以下为默认值
     */
    public static final String SINA_DEFAULT_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    public static final String DEFAULT_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
}
