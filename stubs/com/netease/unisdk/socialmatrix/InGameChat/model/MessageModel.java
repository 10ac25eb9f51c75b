// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the attachment of a custom message.
package com.netease.unisdk.socialmatrix.InGameChat.model;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel {
    public final int type;
    public final String content;
    /** The attachment's raw bytes. */
    public byte[] extentions;
    /** Text sent along with the attachment. */
    public String append;

    public MessageModel(int type, String content) {
        this.type = type;
        this.content = content;
    }

    /** The attachment as the message's append data (JSON). */
    public String serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("content", content);
            json.put("append", append);
            if (extentions != null) {
                json.put("extentions", Base64.encodeToString(extentions, Base64.NO_WRAP));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
