package com.netease.epay.sdk.passwdfreepay.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/** The password-free pay service the open page offers (OpenBaseInfo.passwdFreePayInfo). */
public class PasswdFreePayInfo implements Serializable {

    @SerializedName("passwdFreePayId")
    public String passwdFreePayId;

    /** The service's name, shown as "开通" + serviceContent. */
    @SerializedName("serviceContent")
    public String serviceContent;

    /** The pay methods tried in order when paying without password. */
    @SerializedName("defaultPaySequence")
    public List<DefaultPaySequence> defaultPaySequenceList;
}
