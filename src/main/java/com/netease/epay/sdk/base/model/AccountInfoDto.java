package com.netease.epay.sdk.base.model;

/** The wallet account's own details; mobile is the bound (masked) phone, empty when none is bound. */
public class AccountInfoDto {
    private String accountId;
    private String mobile;

    public String getAccountId() {
        return accountId;
    }

    public String getMobile() {
        return mobile;
    }
}
