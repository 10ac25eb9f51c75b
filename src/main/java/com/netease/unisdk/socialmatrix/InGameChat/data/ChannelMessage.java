/*
 * Serializable record of one posted chat message, with plain accessors and a JSON export that
 * Channel embeds in its own JSON. getJsonObject writes eight fields; extra and disablePush travel
 * only through Java serialization.
 */
package com.netease.unisdk.socialmatrix.InGameChat.data;

import com.netease.loginapi.SdkLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ChannelMessage implements Serializable {
    /**
     * Fixed stream identifier; changing it breaks reading ChannelMessage objects written earlier.
     */
    private static final long serialVersionUID = -2042568745795817827L;
    public List<String> atAids;
    public boolean atAll;
    public String channelId;
    public boolean disablePush;
    public String extra;
    public String message;
    public String messageId;
    public int messageType;
    public String poster;
    public long ts;

    /**
     * Default serialization of every non-transient field, including extra and disablePush.
     */
    private void readObject(ObjectInputStream objectInputStream) throws ClassNotFoundException, IOException {
        objectInputStream.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
    }

    public List<String> getAtAids() {
        return this.atAids;
    }

    public String getChannelId() {
        return this.channelId;
    }

    /**
     * Null strings and a null atAids list are dropped, because put removes the key for null. ts,
     * atAll and messageType are always present, so a fresh message yields
     * {"ts":0,"atAll":false,"messageType":0}. Any exception is logged and an empty object is
     * returned.
     */
    public Object getJsonObject() {
        try {
            JSONObject object = new JSONObject();
            object.put("messageId", this.messageId);
            object.put("message", this.message);
            object.put("poster", this.poster);
            object.put("ts", this.ts);
            object.put("channelId", this.channelId);
            // The list itself is stored as the value; it is not converted to a JSONArray here.
            object.put("atAids", this.atAids);
            object.put("atAll", this.atAll);
            object.put("messageType", this.messageType);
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

    public String getMessage() {
        return this.message;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public String getPoster() {
        return this.poster;
    }

    public long getTs() {
        return this.ts;
    }

    public boolean isAtAll() {
        return this.atAll;
    }

    public void setAtAids(List<String> atAids) {
        this.atAids = atAids;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * Returning this keeps deserialized and written instances as they are, with no replacement.
     */
    private Object readResolve() throws ObjectStreamException {
        return this;
    }

    private Object writeReplace() throws ObjectStreamException {
        return this;
    }
}
