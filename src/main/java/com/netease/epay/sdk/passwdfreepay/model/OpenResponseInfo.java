package com.netease.epay.sdk.passwdfreepay.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/** The answer of open_passwd_free_pay.htm. */
public class OpenResponseInfo implements Serializable {

    @SerializedName("passwdFreePayId")
    public String passwdFreePayId;

    @SerializedName("passwdFreePayStatus")
    public String passwdFreePayStatus;
}
