/*
 * Models one chat channel: its id, name, push status, member uids, last read and last received
 * timestamps, config and extra maps, and the latest message. getChannelInfo builds an instance
 * from a JSON object, and getJsonObject writes the same keys back. The latest message is nested as
 * a ChannelMessage and goes through that class's own parser and serializer. Both directions catch
 * exceptions and log them, so the parser returns null and the serializer returns an empty JSON
 * object instead of a partial result.
 */
package com.netease.ntunisdk.ingamechat.models;

import com.netease.ntunisdk.ingamechat.log.L;
import com.netease.ntunisdk.ingamechat.tools.JsonUtil;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelInfo implements JSONProtol, Serializable {

    private String channelId;
    private String channelName;
    private String pushStatus;
    private ChannelMessage lastestChannelMessage;
    private long lastReadTs;
    private long lastRecvTs;
    /**
     * Raw maps: filled by JsonUtil.toMap on parse and wrapped back into nested JSON objects on
     * serialization.
     */
    private Map channelConfig;
    private Map extra;
    private List<String> uids;

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public Map getChannelConfig() {
        return channelConfig;
    }

    public void setChannelConfig(Map channelConfig) {
        this.channelConfig = channelConfig;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public long getLastRecvTs() {
        return lastRecvTs;
    }

    public void setLastRecvTs(long lastRecvTs) {
        this.lastRecvTs = lastRecvTs;
    }

    public long getLastReadTs() {
        return lastReadTs;
    }

    public void setLastReadTs(long lastReadTs) {
        this.lastReadTs = lastReadTs;
    }

    public ChannelMessage getLastestChannelMessage() {
        return lastestChannelMessage;
    }

    public void setLastestChannelMessage(ChannelMessage lastestChannelMessage) {
        this.lastestChannelMessage = lastestChannelMessage;
    }

    public List<String> getUids() {
        return uids;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns null for null input and also when any step throws, so callers must null-check even
     * when the input is non-null. Missing string keys come back as empty strings and missing
     * timestamps as 0.
     */
    public static ChannelInfo getChannelInfo(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        try {
            ChannelInfo info = new ChannelInfo();
            info.setChannelId(jsonObject.optString("channelId"));
            info.setLastReadTs(jsonObject.optLong("lastReadTs"));
            info.setLastRecvTs(jsonObject.optLong("lastRecvTs"));
            info.setChannelName(jsonObject.optString("channelName"));
            info.setPushStatus(jsonObject.optString("pushStatus"));
            info.setChannelConfig(JsonUtil.toMap(jsonObject.optJSONObject("channelConfig")));
            info.extra = JsonUtil.toMap(jsonObject.optJSONObject("extra"));

            // When latestChannelMessage is absent or not an object, an empty ChannelMessage is
            // stored instead of null. Re-serializing that empty message writes ts 0, messageType 0
            // and disable_push false.
            if (jsonObject.optJSONObject("latestChannelMessage") != null)
                info.lastestChannelMessage = ChannelMessage.getChannelMessage(jsonObject.optJSONObject("latestChannelMessage"));
            else
                info.lastestChannelMessage = new ChannelMessage();

            // A missing uids array yields an empty list rather than null; for example ["a","b"]
            // becomes a two-element LinkedList in the same order.
            JSONArray uidsJsonArray = jsonObject.optJSONArray("uids");
            List<String> uids = new LinkedList<>();
            if ( uidsJsonArray!= null) {
                for (int i = 0; i < uidsJsonArray.length(); i++) {
                    uids.add(uidsJsonArray.getString(i));
                }
            }
            info.setUids(uids);

            return info;
        } catch (Exception e) {
            L.e("channel","[getChannelInfo] :: "+e.getMessage());
        }
        return null;
    }

    public String getJsonString() {
        return getJsonObject().toString();
    }

    public JSONObject getJsonObject() {
        try {
            JSONArray uidsJsonArray = new JSONArray();
            // The nested message is serialized first; a null message is put as null, which removes
            // latestChannelMessage from the output.
            JSONObject messageJsonObject = lastestChannelMessage==null? null : (JSONObject) lastestChannelMessage.getJsonObject();

            // A null uids list is put as null, so the uids key is omitted, while an empty list
            // writes []; parsing either form back gives an empty list.
            if (uids == null) {
                uidsJsonArray = null;
            } else {
                for (int i = 0; i < uids.size(); i++) {
                    uidsJsonArray.put(uids.get(i));
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channelId", channelId);
            jsonObject.put("uids", uidsJsonArray);
            jsonObject.put("channelName", channelName);
            jsonObject.put("pushStatus", pushStatus);
            jsonObject.put("latestChannelMessage", messageJsonObject);
            jsonObject.put("lastReadTs", lastReadTs);
            jsonObject.put("lastRecvTs", lastRecvTs);

            // Each map is wrapped in a new JSONObject only when non-null; a null map is put as
            // null, and its key is left out.
            if (extra!=null) {
                jsonObject.put("extra", new JSONObject(extra));
            }else {
                jsonObject.put("extra", null);
            }

            if (channelConfig!=null) {
                jsonObject.put("channelConfig", new JSONObject(channelConfig));
            }else {
                jsonObject.put("channelConfig", null);
            }

            return jsonObject;
        } catch (Exception e) {
            L.e("ChannelInfo","[getJsonObject] :: "+e.getMessage());
            return new JSONObject();
        }
    }

    public Map getExtra() {
        return extra;
    }

    public void setExtra(Map extra) {
        this.extra = extra;
    }

}
