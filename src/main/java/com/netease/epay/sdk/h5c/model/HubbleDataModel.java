/*
 * Gson-mapped analytics record holding event, module, position, page, category and free-form
 * extras. ButtonModel fills an empty page, category or extras from a dialog-level instance.
 */
package com.netease.epay.sdk.h5c.model;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class HubbleDataModel implements Serializable {
    @SerializedName("eventId")
    public String eventId;
    @SerializedName("module")
    public String module;
    @SerializedName("position")
    public String position;
    @SerializedName("page")
    public String page;
    @SerializedName("category")
    public String category;
    @SerializedName("extras")
    public Map<String, Object> extras;
}
