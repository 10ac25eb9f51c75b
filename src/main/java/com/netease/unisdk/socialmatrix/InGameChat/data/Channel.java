/*
 * Holds one chat channel's state as a serializable record and turns it into JSON. getJsonObject
 * writes the scalar fields, converts the uid list to an array, and embeds the latest and
 * at-mention messages through ChannelMessage's own JSON form. The operations work from this
 * instance: details are wrapped in a new ChannelDetail, detail text is kept in the extra map, and
 * posting is handed to the ChatManager singleton together with this channel. Each callback here is
 * invoked synchronously with 0 as its first argument and null as its second.
 */
package com.netease.unisdk.socialmatrix.InGameChat.data;

import com.netease.loginapi.SdkLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Channel implements Serializable {
    /**
     * Fixed stream identifier; changing it makes previously written Channel streams fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7292957829630694977L;
    public ChannelMessage atChannelMessage;
    public HashMap<String, String> channelConfig;
    public String channelId;
    public String channelName;
    public HashMap<String, String> extra;
    /**
     * isOwner, joinTs and ts take part in Java serialization but are not written by getJsonObject.
     */
    public boolean isOwner;
    public Long joinTs;
    public ChannelMessage latestChannelMessage;
    public Long ts;
    public List<String> uids;
    public Boolean pushStatus;
    public long lastReadTs;
    public long lastRecvTs;

    private void readObject(ObjectInputStream objectInputStream) throws ClassNotFoundException, IOException {
        objectInputStream.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
    }

    public ChannelMessage getAtChannelMessage() {
        return this.atChannelMessage;
    }

    public HashMap<String, String> getChannelConfig() {
        return this.channelConfig;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public HashMap<String, String> getExtra() {
        return this.extra;
    }

    /**
     * Null-valued entries are absent from the result, because JSONObject.put removes the key when
     * given null. A fresh Channel therefore yields {"lastReadTs":0,"lastRecvTs":0}. Any exception
     * is logged and an empty object is returned.
     */
    public Object getJsonObject() {
        try {
            JSONArray uidArray = new JSONArray();
            List<String> uidList = this.uids;
            JSONObject atMessageObject = null;
            if (uidList == null) {
                // A null list stays null, so the uids key is left out instead of appearing as an
                // empty array.
                uidArray = null;
            } else {
                for (int i = 0; i < this.uids.size(); i++) {
                    uidArray.put(this.uids.get(i));
                }
            }
            ChannelMessage latestMessage = this.latestChannelMessage;
            JSONObject latestMessageObject = latestMessage == null ? null : (JSONObject) latestMessage.getJsonObject();
            ChannelMessage atMessage = this.atChannelMessage;
            if (atMessage != null) {
                atMessageObject = (JSONObject) atMessage.getJsonObject();
            }
            JSONObject object = new JSONObject();
            object.put("channelId", this.channelId);
            object.put("uids", uidArray);
            object.put("latestChannelMessage", latestMessageObject);
            object.put("atChannelMessage", atMessageObject);
            object.put("lastReadTs", this.lastReadTs);
            object.put("lastRecvTs", this.lastRecvTs);
            object.put("pushStatus", this.pushStatus);
            object.put("channelName", this.channelName);
            if (this.channelConfig != null) {
                // Each map entry becomes a string member, e.g. {mute=1} becomes
                // "channelConfig":{"mute":"1"}; the key is absent when the map is null.
                JSONObject configObject = new JSONObject(this.channelConfig);
                object.put("channelConfig", configObject);
            }
            if (this.extra != null) {
                JSONObject extraObject = new JSONObject(this.extra);
                object.put("extra", extraObject);
            }
            return object;
        } catch (Exception e) {
            SdkLogger.log("msg", "[getJsonObject] :: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Yields "{}" whenever building the object failed.
     */
    public String getJsonString() {
        return getJsonObject().toString();
    }

    public long getLastReadTs() {
        return this.lastReadTs;
    }

    public long getLastRecvTs() {
        return this.lastRecvTs;
    }

    public ChannelMessage getLatestChannelMessage() {
        return this.latestChannelMessage;
    }

    public Boolean getPushStatus() {
        return this.pushStatus;
    }

    public List<String> getUids() {
        return this.uids;
    }

    public void setAtChannelMessage(ChannelMessage atChannelMessage) {
        this.atChannelMessage = atChannelMessage;
    }

    public void setChannelConfig(HashMap<String, String> channelConfig) {
        this.channelConfig = channelConfig;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    public void setLastReadTs(long lastReadTs) {
        this.lastReadTs = lastReadTs;
    }

    public void setLastRecvTs(long lastRecvTs) {
        this.lastRecvTs = lastRecvTs;
    }

    public void setLatestChannelMessage(ChannelMessage latestChannelMessage) {
        this.latestChannelMessage = latestChannelMessage;
    }

    public void setPushStatus(Boolean pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    // The channel's operations (the SDK's ChatManager keeps the channels; see its stand-in).

    /** The channel's detail: its extension fields. */
    public void getDetail(com.netease.unisdk.socialmatrix.InGameChat.callback.ChannelDetailBlock block) {
        // Calls the block on the caller's thread with a ChannelDetail built from this channel;
        // block must not be null.
        block.invoke(0, null, new ChannelDetail(this));
    }

    /** The detail as the mode reads it (this device keeps the only copy). */
    public ChannelDetail getDetailSync(QueryMode mode) {
        // mode does not change the result; each call builds a new ChannelDetail from the current
        // fields.
        return new ChannelDetail(this);
    }

    /** Sets the channel's detail text (a JSON object's members). */
    public void setDetail(String detail) {
        // extra is created on first use so the text can be stored on a channel that never had one.
        // A later call overwrites the earlier text. For example, setDetail("{\"lv\":3}") leaves
        // extra {detail={"lv":3}}, which getJsonObject then exports under extra.
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put("detail", detail);
    }

    /** Posts a message to the channel; the posted message, or null when it could not be posted. */
    public ChannelMessage sendMessage(ChatMessage message, List<String> atAids, boolean atAll) {
        // Only null text is rejected here; an empty string still reaches the manager.
        if (message == null || message.message == null) {
            return null;
        }
        // The result is whatever ChatManager.post returns for this channel, message and mention
        // targets.
        return com.netease.unisdk.socialmatrix.InGameChat.ChatManager.getInstance().post(this, message, atAids, atAll);
    }

    /** The channel's mail boxes: none are kept without the chat service. */
    public void getAllMailBox(com.netease.unisdk.socialmatrix.InGameChat.callback.MailBoxCallbackBlock block) {
        // A null block is ignored; otherwise it receives a fresh empty list on each call.
        if (block != null) {
            block.invoke(0, null, new java.util.ArrayList<Mail>());
        }
    }

    /** The channel's members (all of them with includeOffline; nobody is known online without the service). */
    public void getOnlineMember(int userOrder, boolean includeOffline,
            com.netease.unisdk.socialmatrix.InGameChat.callback.OnlineChannelMemberFetchCallback callback) {
        java.util.List<String> members = new java.util.ArrayList<>();
        // userOrder does not affect the list. With includeOffline false, or with uids null, the
        // callback gets an empty list; with true and uids [a, b] it gets [a, b].
        if (includeOffline && uids != null) {
            members.addAll(uids);
        }
        callback.onOnlineChannelMemberFound(0, null, members);
    }

    /**
     * Both hooks return this instance, so serialization neither substitutes nor canonicalizes
     * objects.
     */
    private Object readResolve() throws ObjectStreamException {
        return this;
    }

    private Object writeReplace() throws ObjectStreamException {
        return this;
    }
}
