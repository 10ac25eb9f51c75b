/*
 * Holds the user identity returned by the server: ssn, token and display name. Getters replace a
 * null ssn or token with an empty string, and use the ssn when the name is missing. saveToSp
 * copies these values into a config.
 */
package com.netease.loginapi.expose.vo;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;

/**
 * URS服务器返回的用户信息
 */
public class UrsUser {

    private String ssn;
    private String token;
    private String username; // 页面展示用户名

    public UrsUser(String ssn, String username, String token) {
        this.ssn = ssn;
        this.token = token;
        // An empty name is replaced by the ssn here, and getUsername applies the same fallback to
        // names set later.
        this.username = TextUtils.isEmpty(username) ? ssn : username;
    }

    public UrsUser() {

    }

    /**
     * @return 用户账户唯一标识（ssn）
     */
    public String getSSN() {
        return ssn == null ? "" : ssn;
    }

    /**
     * @return 登录凭证(token)
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    /**
     * 需要展示时一般需要使用此接口
     *
     * @return 展示时使用的用户名称
     */
    public String getUsername() {
        return TextUtils.isEmpty(username) ? getSSN() : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * 将用户名、ssn、token及账户类型写入sp
     *
     * @param cfg
     */
    public void saveToSp(NEConfig cfg) {
        if (cfg != null) {
            cfg.setUserName(getUsername());
            cfg.setSSN(getSSN());
            cfg.setToken(getToken());
            // The account type comes from the token when one exists and from the SSN otherwise; a
            // null token counts as empty. A null cfg skips all writes.
            cfg.setAccountType(TextUtils.isEmpty(getToken()) ? cfg.getAccountTypeBySsn(getSSN()) : cfg.getAccountTypeByToken(getToken()));
        }
    }

    @Override
    public String toString() {
        return "[SSN]:" + ssn + "\n[Username]:" + getUsername() + "\n[Token]:" + token;
    }


}
