package com.netease.xyqcbg.model;

import com.netease.cbg.models.Server;

import java.io.Serializable;

/** The role a game is played with, and its server; saved per game as JSON (AccountManager). */
public class LoginRole implements Serializable {
    public Role role;
    public Server server;

    public LoginRole() {
    }

    public LoginRole(Role role, Server server) {
        this.role = role;
        this.server = server;
    }

    public LoginRole setUrs(String urs) {
        if (role != null) {
            role.urs = urs;
        }
        return this;
    }

    public LoginRole setLoginAccount(String loginAccount) {
        if (role != null) {
            role.ursAccount = loginAccount;
        }
        return this;
    }
}
