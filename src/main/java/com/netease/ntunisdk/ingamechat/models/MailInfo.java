/*
 * Holds one mail item in public fields: sender, type, title, content, extra text, creation, send
 * and expiry times, and push settings. The constructor reads these fields from a JSON object, and
 * getJsonObject writes them back under the same keys.
 */
package com.netease.ntunisdk.ingamechat.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MailInfo implements JSONProtol, Serializable {

    public String mailId;
    public String from;
    public int type;
    public String title;
    public String content;
    public String extra;
    public long created_at;
    public long sendAt;
    public long expireAt;

    public boolean disablePush;
    public String pushTitle;
    public String pushContent;
    public String pushExt;

    /**
     * A null object leaves every field at its default: null strings, zero times and type, and
     * disablePush false.
     */
    public MailInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            init(jsonObject);
        }
    }

    private void init(JSONObject jsonObject) {
        mailId = jsonObject.optString("mailId");
        from = jsonObject.optString("from");
        type = jsonObject.optInt("type");
        title = jsonObject.optString("title");
        content = jsonObject.optString("content");
        extra = jsonObject.optString("extra");
        created_at = jsonObject.optLong("created_at");
        // The JSON keys are send_at and expire_at, while the fields are sendAt and expireAt;
        // created_at keeps its JSON name as the field name.
        sendAt = jsonObject.optLong("send_at");
        expireAt = jsonObject.optLong("expire_at");
        disablePush = jsonObject.optBoolean("disable_push");
        pushTitle = jsonObject.optString("push_title");
        pushContent = jsonObject.optString("push_content");
        pushExt = jsonObject.optString("push_ext");
    }

    public String getJsonString() {
        return getJsonObject().toString();
    }

    public Object getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mailId", mailId);
            jsonObject.put("from", from);
            jsonObject.put("type", type);
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("extra", extra);
            jsonObject.put("created_at", created_at);
            jsonObject.put("send_at", sendAt);
            jsonObject.put("expire_at", expireAt);
            jsonObject.put("disable_push", disablePush);
            jsonObject.put("push_title", pushTitle);
            jsonObject.put("push_content", pushContent);
            jsonObject.put("push_ext", pushExt);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

}
