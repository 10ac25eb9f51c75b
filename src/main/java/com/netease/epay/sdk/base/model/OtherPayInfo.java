package com.netease.epay.sdk.base.model;

/**
 * The answer of get_back_pay_token.htm: the token the channel app pays with.
 */
public class OtherPayInfo {
    public String token;
}
