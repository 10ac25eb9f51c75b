package com.netease.epay.sdk.base.model;

/** Answer of get_identity_info.htm: the user's real-name state. */
public class IdentityData {
    public IdentityInfo identityInfo;
}
