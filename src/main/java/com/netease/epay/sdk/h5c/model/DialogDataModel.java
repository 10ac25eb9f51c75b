/*
 * Gson-mapped dialog content: a title, body text, action buttons, a back button and analytics
 * data.
 */
package com.netease.epay.sdk.h5c.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DialogDataModel implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("buttons")
    public List<ButtonModel> buttons;
    @SerializedName("hubble")
    public HubbleDataModel hubble;
    @SerializedName("backButton")
    public ButtonModel backButton;

    public boolean hasBackButtonHubble() {
        // True only when a back button exists and carries its own hubble data.
        return backButton != null && backButton.hubble != null;
    }

    public boolean invalid() {
        // A dialog with no content or no buttons counts as invalid. Title and back button are not
        // checked.
        return TextUtils.isEmpty(content) || buttons == null || buttons.isEmpty();
    }
}
