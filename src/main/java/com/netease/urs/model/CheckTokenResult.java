/*
 * Holds the result of a token check as plain fields, each with a getter and setter; nothing in the
 * class validates or links the values, and toString prints all six fields.
 */
package com.netease.urs.model;

import androidx.annotation.NonNull;

import com.netease.urs.annotation.SDKExport;

import ne.FieldAlias;

@SDKExport
public class CheckTokenResult {
    /**
     * Tagged with the alias "verify_time", which differs from the camel-case field name; the
     * getter and setter still use verifyTime.
     */
    @FieldAlias("verify_time")
    private long verifyTime;
    private String product;
    private long loginTime;
    private String username;
    private String aliasuser;
    /**
     * Tagged with the alias "flagPass" and starts as true, so hasPassword() reports true when the
     * flag is never set, the opposite of the false default in LoginResult.
     */
    @FieldAlias("flagPass")
    private boolean hasPassword = true;

    public String getAliasuser() {
        return aliasuser;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getProduct() {
        return product;
    }

    public String getUsername() {
        return username;
    }

    public long getVerifyTime() {
        return verifyTime;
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

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerifyTime(long verifyTime) {
        this.verifyTime = verifyTime;
    }

    @NonNull
    @Override
    public String toString() {
        return "CheckTokenResult{" +
                "verifyTime=" + verifyTime +
                ", product='" + product + '\'' +
                ", loginTime=" + loginTime +
                ", username='" + username + '\'' +
                ", aliasuser='" + aliasuser + '\'' +
                ", hasPassword=" + hasPassword +
                '}';
    }
}
