// Stand-in for the SocialMatrix SDK's user (vendor SDK, not on Maven Central).
package com.netease.unisdk.socialmatrix.SvcUser.data;

import org.json.JSONException;
import org.json.JSONObject;

/** The user signed in to the social service: its account id (aid) and profile JSON. */
public class User {
    private final String aid;
    private final JSONObject profile;

    public User(String aid, JSONObject profile) {
        this.aid = aid;
        this.profile = profile == null ? new JSONObject() : profile;
    }

    public String getAid() {
        return aid;
    }

    /** The profile with the aid in it. */
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(profile.toString());
            json.put("aid", aid);
        } catch (JSONException e) {
            // the profile came from a JSONObject, so it parses again
        }
        return json;
    }

    @Override
    public String toString() {
        return "User{aid=" + aid + "}";
    }
}
