package com.netease.epay.sdk.base.model;

/** The wallet's RSA public key ("get_ewallet_public_key.htm"), which fingerprint answers are sealed with. */
public class GetPublicKey {
    public String publicKey;
}
