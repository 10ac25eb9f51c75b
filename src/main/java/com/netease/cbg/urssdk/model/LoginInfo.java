package com.netease.cbg.urssdk.model;

/**
 * The URS session of the signed-in account as the payment SDK takes it: its login id (the URS
 * device id), token and key.
 */
public class LoginInfo {
    public String loginId;
    public String loginToken;
    public String loginKey;

    public LoginInfo(String loginId, String loginToken, String loginKey) {
        this.loginId = loginId;
        this.loginToken = loginToken;
        this.loginKey = loginKey;
    }
}
