package com.netease.epay.sdk.base.qconfig;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The server's answer to a config sync: the items whose value changed. */
public class ConfigResponse {
    @SerializedName("configInfos")
    public ArrayList<ConfigObj> configInfos;
}
