/*
 * Holds one chat message: its id, channel, poster, text, timestamp, type code and
 * push-notification settings. getChannelMessage reads these from a JSON object, and getJsonObject
 * writes them back under the same keys. Plain fields use camelCase keys, and push fields use
 * push_title, push_content, push_ext and disable_push. ChannelInfo embeds a message through both
 * methods for a channel's latest message. Parse failures are logged and yield null; serialization
 * failures yield an empty JSON object.
 */
package com.netease.ntunisdk.ingamechat.models;

import com.netease.ntunisdk.ingamechat.log.L;

import java.io.Serializable;

import org.json.JSONObject;

public class ChannelMessage implements JSONProtol, Serializable {

    private String messageId;
    private String channelId;
    private String message;
    private String poster;
    private long ts;
    /**
     * Type code; MessageType defines 0 as text and 1 as image, and a missing key parses as 0.
     */
    private int messageType;

    private String pushTitle;
    private String pushContent;
    private String pushExt;
    private boolean pushDisable;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Argument order differs from field order: pushDisable comes before pushExt, so positional
     * calls must keep this order, as getChannelMessage does.
     */
    public ChannelMessage(String messageId, String message, String poster, long ts, String channelId, int messageType
            , String pushTitle, String pushContent, boolean pushDisable, String pushExt) {
        this.messageId = messageId;
        this.message = message;
        this.ts = ts;
        this.poster = poster;
        this.channelId = channelId;
        this.messageType = messageType;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushExt = pushExt;
        this.pushDisable = pushDisable;
    }

    /**
     * Leaves every field at its default: null strings, ts 0, type 0 and pushDisable false.
     * ChannelInfo uses this when a channel has no latest message.
     */
    public ChannelMessage() {
    }

    /**
     * Returns null for null input or on any exception. Absent string keys read as empty strings,
     * ts and messageType as 0, and disable_push as false, so a sparse object still yields a
     * message.
     */
    public static ChannelMessage getChannelMessage(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        try {
            String channelId = jsonObject.optString("channelId");
            String poster = jsonObject.optString("poster");
            String message = jsonObject.optString("message");
            long ts = jsonObject.optLong("ts");
            String messageId = jsonObject.optString("messageId");
            int messageType = jsonObject.optInt("messageType");

            // 推送内容
            String push_title = jsonObject.optString("push_title");
            String push_content = jsonObject.optString("push_content");
            String push_ext = jsonObject.optString("push_ext");
            // The boolean key is disable_push, not push_disable, which matches what getJsonObject
            // writes.
            boolean push_disable = jsonObject.optBoolean("disable_push");

            return new ChannelMessage(messageId, message, poster, ts, channelId, messageType, push_title, push_content, push_disable, push_ext);
        } catch (Exception e) {
            L.e("msg","[getChannelMessage] :: "+e.getMessage());
        }
        return null;
    }

    public String getJsonString() {
        return getJsonObject().toString();
    }

    /**
     * Declared as Object by JSONProtol, but the value is always a JSONObject, which lets
     * ChannelInfo cast it. Null string fields are put as null, so their keys are absent from the
     * output.
     */
    public Object getJsonObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("messageId", messageId);
            jsonObject.put("poster", poster);
            jsonObject.put("message", message);
            jsonObject.put("ts", ts);
            jsonObject.put("channelId", channelId);
            jsonObject.put("messageType", messageType);
            jsonObject.put("push_title", pushTitle);
            jsonObject.put("push_content", pushContent);
            jsonObject.put("push_ext", pushExt);
            jsonObject.put("disable_push", pushDisable);
            return jsonObject;
        } catch (Exception e) {
            L.e("msg","[getJsonObject] :: "+e.getMessage());
            return new JSONObject();
        }
    }

    public String getPushTitle() {
        return this.pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return this.pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushExt() {
        return this.pushExt;
    }

    public void setPushExt(String pushExt) {
        this.pushExt = pushExt;
    }

    public boolean isPushDisable() {
        return this.pushDisable;
    }

    public void setPushDisable(boolean pushDisable) {
        this.pushDisable = pushDisable;
    }

}
