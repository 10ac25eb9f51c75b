/*
 * Holds the Weibo app key, scope and redirect URL; the two-argument constructor fills the scope
 * with the comma-separated SINA_DEFAULT_SCOPE, and convert passes all three to the internal
 * config.
 */
package com.netease.oauth.expose;

import androidx.annotation.NonNull;

/**
 * 新浪微博配置
 */
public class SinaWeiboAuthConfig extends AuthConfig {

    /**
     * Offered to callers only; neither constructor applies it, so a null redirectURL stays null.
     */
    public static final String DEFAULT_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    public static final String SINA_DEFAULT_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    // Activity 返回时的 requestCode
    public static int SINA_ACTIVITY_REQUEST_CODE = 32973;
    private final String redirectURL;

    /**
     * 新浪微博配置
     *
     * @param appKey     新浪微博appKey
     * @param redirectURL 新浪微博跳转url
     */
    public SinaWeiboAuthConfig(@NonNull String appKey, String redirectURL) {
        // For a narrower scope, use the three-argument constructor.
        this(appKey, SINA_DEFAULT_SCOPE, redirectURL);
    }

    /**
     * 新浪微博配置
     *
     * @param appKey     新浪微博appKey
     * @param scope      新浪微博授权范围
     * @param redirectURL 新浪微博跳转url
     */
    public SinaWeiboAuthConfig(@NonNull String appKey, String scope, String redirectURL) {
        super(appKey, scope);
        this.redirectURL = redirectURL;
    }

    @Override
    public com.netease.urs.modules.login.auth.AuthConfig convert() {
        return new com.netease.urs.modules.login.auth.sina.SinaWeiboAuthConfig(getAppKey(), getScope(), getRedirectURL());
    }

    public String getRedirectURL() {
        return redirectURL;
    }

}
