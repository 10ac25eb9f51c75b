/*
 * Carries the outcome of a login as token, username, alias user and password flag, alongside the
 * captchaType field inherited from CaptchaType. MailAccount, OAuthToken and URSPhoneAccount extend
 * it and read these protected fields directly in their own toString methods.
 */
package com.netease.urs.model;

import com.netease.urs.annotation.SDKExport;

import ne.FieldAlias;

@SDKExport
public class LoginResult extends CaptchaType {
    protected String token;
    protected String username;
    protected String aliasuser;
    /**
     * Tagged with the alias "flagPass" and false until set, so a result whose flag is never filled
     * reports no password.
     */
    @FieldAlias("flagPass")
    protected boolean hasPassword = false;

    public String getAliasuser() {
        return aliasuser;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public boolean hasPassword() {
        return hasPassword;
    }

    public void setAliasuser(String aliasuser) {
        this.aliasuser = aliasuser;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "token='" + token + '\'' +
                ", username='" + username + '\'' +
                ", aliasuser='" + aliasuser + '\'' +
                ", hasPassword=" + hasPassword +
                ", captchaType='" + captchaType + '\'' +
                '}';
    }
}
