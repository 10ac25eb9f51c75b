/*
 * Serializable summary of a channel, holding its id, name, owner, type, member map and extra
 * strings, with accessors and a JSON export. getJsonObject writes the scalar fields directly and
 * copies each of the two maps into a nested object only when that map is set.
 */
package com.netease.unisdk.socialmatrix.InGameChat.data;

import com.netease.loginapi.SdkLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChannelSummary implements Serializable {
    /**
     * Fixed stream identifier; changing it breaks reading previously written summaries.
     */
    private static final long serialVersionUID = -1620474825139255848L;
    public String channelId;
    public String channelName;
    public HashMap<String, String> extra;
    /**
     * Maps string keys to Boolean values; getJsonObject exports it as is, e.g. {a1=true, b2=false}
     * becomes "members":{"a1":true,"b2":false}.
     */
    public Map<String, Boolean> members;
    public String ownerAid;
    public int type;

    /**
     * Writing succeeds only if members holds a serializable Map implementation, since default
     * serialization writes it as a field.
     */
    private void readObject(ObjectInputStream objectInputStream) throws ClassNotFoundException, IOException {
        objectInputStream.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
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
     * A null channelId, ownerAid or channelName is dropped because put removes the key for null,
     * while type always appears. A fresh summary therefore yields {"type":0}. Any exception is
     * logged and an empty object is returned.
     */
    public Object getJsonObject() {
        try {
            JSONObject object = new JSONObject();
            object.put("channelId", this.channelId);
            object.put("ownerAid", this.ownerAid);
            object.put("channelName", this.channelName);
            object.put("type", this.type);
            if (this.members != null) {
                JSONObject membersObject = new JSONObject(this.members);
                object.put("members", membersObject);
            }
            if (this.extra != null) {
                JSONObject extraObject = new JSONObject(this.extra);
                object.put("extra", extraObject);
            }
            return object;
        } catch (Exception e) {
            SdkLogger.log("summary", "[getJsonObject] :: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Returns "{}" when building the object failed.
     */
    public String getJsonString() {
        return getJsonObject().toString();
    }

    public Map<String, Boolean> getMembers() {
        return this.members;
    }

    public String getOwnerAid() {
        return this.ownerAid;
    }

    public int getType() {
        return this.type;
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

    public void setMembers(Map<String, Boolean> members) {
        this.members = members;
    }

    public void setOwnerAid(String ownerAid) {
        this.ownerAid = ownerAid;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returning this means no substitution on either side of serialization.
     */
    private Object readResolve() throws ObjectStreamException {
        return this;
    }

    private Object writeReplace() throws ObjectStreamException {
        return this;
    }
}
