package com.netease.epay.sdk.rsa.model;

/**
 * Response model whose single string field holds a returned signature.
 */
public class GetP1SignResp {
    public String sign;
}
