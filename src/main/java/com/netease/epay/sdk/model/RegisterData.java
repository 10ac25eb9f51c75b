/*
 * Registration result mapped by Gson; every JSON key equals its field name, so renaming a field
 * keeps its key.
 */
package com.netease.epay.sdk.model;

import com.google.gson.annotations.SerializedName;

public class RegisterData {

    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("accountId")
    public String accountId;
    @SerializedName("epayCookie")
    public String epayCookie;
    /**
     * Gson leaves 0 here when the key is absent.
     */
    @SerializedName("epayCookieTimeout")
    public long epayCookieTimeout;
    @SerializedName("displayAccountId")
    public String displayAccountId;

    // 短密码加密因子
    @SerializedName("shortPwdEncodeFactor")
    public ShortPwdEncodeFactor shortPwdEncodeFactor;
    @SerializedName("useLiteParam")
    public boolean useLiteParam;
}
