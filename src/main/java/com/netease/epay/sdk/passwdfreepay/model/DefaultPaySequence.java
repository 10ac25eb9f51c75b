/*
 * Holds a pay-sequence entry that Gson fills from the JSON keys id, name and iconUrl.
 */
package com.netease.epay.sdk.passwdfreepay.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class DefaultPaySequence implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("iconUrl")
    public String iconUrl;

    public String getIconUrl() {
        if (iconUrl != null && iconUrl.startsWith("//")) {
            iconUrl = "https:" + iconUrl;
        }
        return iconUrl;
    }
}
