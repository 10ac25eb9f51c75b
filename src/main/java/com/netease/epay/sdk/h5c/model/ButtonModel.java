/*
 * Gson-mapped dialog button whose analytics data can borrow missing fields from its dialog's
 * hubble data.
 */
package com.netease.epay.sdk.h5c.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class ButtonModel implements Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("operateWay")
    public String operateWay;
    @SerializedName("operateContent")
    public String operateContent;
    @SerializedName("hubble")
    public HubbleDataModel hubble;

    /**
     * Fills the button's own hubble in place, so later calls see the merged values. Only category,
     * page and extras are inherited, and extras are shared by reference. For example, an empty
     * button category and a dialog category of A give A. Without button data, a fresh empty model
     * is returned and nothing is stored.
     */
    public HubbleDataModel getHubbleData(HubbleDataModel dialogHubbleData) {
        if (!hasHubbleData()) {
            return new HubbleDataModel();
        }
        if (dialogHubbleData != null) {
            if(TextUtils.isEmpty(hubble.category)){
                hubble.category = dialogHubbleData.category;
            }
            if(TextUtils.isEmpty(hubble.page)){
                hubble.page = dialogHubbleData.page;
            }
            if(hubble.extras == null || hubble.extras.isEmpty()){
                hubble.extras = dialogHubbleData.extras;
            }
        }
        return hubble;
    }

    public boolean hasHubbleData() {
        return hubble != null;
    }
}
