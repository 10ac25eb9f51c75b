/*
 * Holds a user name and a token. It has getters only, and nothing in the class sets them.
 */
package com.netease.loginapi.expose.vo;

public class SSOToken{

    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
