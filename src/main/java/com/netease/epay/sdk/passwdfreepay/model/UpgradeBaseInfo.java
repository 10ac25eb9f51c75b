package com.netease.epay.sdk.passwdfreepay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The server's answer to get_passwd_free_pay.htm for the quota upgrade guide. */
public class UpgradeBaseInfo implements Serializable {
    /** The quota can be raised: only then is the guide shown. */
    @SerializedName("canIncreasePasswdFreeQuota")
    public boolean canIncreasePasswdFreeQuota;

    /** The guide's invitation line. */
    @SerializedName("inviteQuotaTitle")
    public String inviteQuotaTitle;

    /** The rows of what the upgrade brings, each an icon and a line. */
    @SerializedName("passwdFreePayDisplayInfoList")
    public List<DisplayInfo> displayInfo;

    public static class DisplayInfo implements Serializable {
        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("msg")
        public String msg;
    }
}
