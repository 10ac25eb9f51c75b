package com.netease.epay.sdk.rsa.model;

/**
 * Response pairing a P1 signature string with the source text it signs.
 */
public class GetPOneSignResp {
    public String p1Sign;//P1的签名串
    public String  p1Source;//签名原文

}
