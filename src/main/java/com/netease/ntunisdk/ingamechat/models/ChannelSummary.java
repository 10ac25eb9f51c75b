/*
 * Describes a channel's membership: its id, name, owner aid, type code and a members map, parsed
 * from and written to JSON under the same keys. getChannelSummary logs a failure and returns null;
 * getJsonObject logs a failure and returns an empty object.
 */
package com.netease.ntunisdk.ingamechat.models;

import com.netease.ntunisdk.ingamechat.log.L;
import com.netease.ntunisdk.ingamechat.tools.JsonUtil;

import java.util.Map;

import org.json.JSONObject;

public class ChannelSummary implements JSONProtol {

    private Map members;
    private String channelId;
    private String ownerAid;
    private String channelName;
    /**
     * Type code; ChannelType lists 0 to 4 for private, team, system, user and custom, and a
     * missing key reads as 0.
     */
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Returns the raw map unchecked as Map<String, Boolean>; nothing here checks the element
     * types.
     */
    public Map<String, Boolean> getMembers() {
        return members;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getOwnerAid() {
        return ownerAid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setMembers(Map members) {
        this.members = members;
    }

    public void setOwnerAid(String ownerAid) {
        this.ownerAid = ownerAid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static ChannelSummary getChannelSummary(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        try {
            ChannelSummary summary = new ChannelSummary();
            summary.setChannelId(jsonObject.optString("channelId"));
            summary.setChannelName(jsonObject.optString("channelName"));
            summary.setOwnerAid(jsonObject.optString("ownerAid"));
            summary.setType(jsonObject.optInt("type"));
            // Unlike the other keys, members is read with getJSONObject, which throws when the key
            // is missing or not an object, so such input makes the whole summary null.
            summary.setMembers(JsonUtil.toMap(jsonObject.getJSONObject("members")));
            return summary;
        } catch (Exception e) {
            L.e("summary","[getChannelSummary] :: "+e.getMessage());
        }
        return null;
    }

    public String getJsonString() {
        return getJsonObject().toString();
    }


    public Object getJsonObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channelId", channelId);
            jsonObject.put("channelName", channelName);
            jsonObject.put("ownerAid", ownerAid);
            jsonObject.put("members", new JSONObject(members));
            jsonObject.put("type", type);

            return jsonObject;
        } catch (Exception e) {
            L.e("summary","[getJsonObject] :: "+e.getMessage());
            return new JSONObject();
        }
    }

}
