/*
 * Adds the third-party openId, accessToken and unionId to the login result. The class declares
 * getters for these three but no setters, and toString prints them ahead of the inherited fields.
 */
package com.netease.urs.model;

import com.netease.urs.annotation.SDKExport;

/**
 * 第三方登录后拿到的token
 */

@SDKExport
public class OAuthToken extends LoginResult {

    /**
     * 第三方应用中用户唯一标志
     */
    private String openId;
    /**
     * 第三方访问凭据
     */
    private String accessToken;
    /**
     * 同一用户在第三方平台多个应用间的统一标志
     */
    private String unionId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    /**
     * Each value is joined as is, so an unset field appears as the text null.
     */
    @Override
    public String toString() {
        return "OAuthToken{" +
                "openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", unionId='" + unionId + '\'' +
                ", token='" + token + '\'' +
                ", username='" + username + '\'' +
                ", aliasuser='" + aliasuser + '\'' +
                ", hasPassword=" + hasPassword +
                ", captchaType='" + captchaType + '\'' +
                '}';
    }
}
