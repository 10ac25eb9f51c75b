// Stand-in for the SocialMatrix SDK's mail (vendor SDK, not on Maven Central).
package com.netease.unisdk.socialmatrix.InGameChat.data;

import org.json.JSONObject;

/** A mail delivered to the user's mailbox, kept as the JSON the service sent. */
public class Mail {
    private final String jsonString;

    public Mail(JSONObject json) {
        this.jsonString = json == null ? "{}" : json.toString();
    }

    public String getJsonString() {
        return jsonString;
    }
}
