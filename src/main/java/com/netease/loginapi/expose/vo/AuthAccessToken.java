/*
 * Holds the outcome of an access-token request: the token, an open id and a raw token object on
 * success, or a URSException on failure. Each setter returns the same instance, so the values can
 * be set in one chained expression.
 */
package com.netease.loginapi.expose.vo;

import com.netease.loginapi.expose.URSException;

/**
 * 访问凭证及获取失败时的错误信息
 */
public class AuthAccessToken {

    private String accessToken;
    private String openId;
    private Object oauthTokenObject;
    /**
     * Carries the failure, if any; setting it does not clear the token fields.
     */
    private URSException error;

    public String getAccessToken() {
        return accessToken;
    }

    public AuthAccessToken setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public AuthAccessToken setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public Object getOauthTokenObject() {
        return oauthTokenObject;
    }

    public AuthAccessToken setOauthTokenObject(Object oauthTokenObject) {
        this.oauthTokenObject = oauthTokenObject;
        return this;
    }


    public URSException getError() {
        return error;
    }

    public AuthAccessToken setError(URSException error) {
        this.error = error;
        return this;
    }
}
