// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): a message being composed for a channel.
package com.netease.unisdk.socialmatrix.InGameChat.data;

import java.util.HashMap;
import java.util.Map;

public class ChatMessage {
    public String message;
    public MessageCategroy category = MessageCategroy.TEXT;
    public int customServerCategory;
    public ApnsPushContext apnsPush;
    public final HashMap<String, String> localExt = new HashMap<>();
    public final HashMap<String, String> serverExt = new HashMap<>();
    public String appendData;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MessageCategroy getCategory() {
        return category;
    }

    public void setCategory(MessageCategroy category) {
        this.category = category;
    }

    /** Extra data kept with the message on this device only. */
    public void setLocalExt(Map<String, String> ext) {
        localExt.clear();
        if (ext != null) {
            localExt.putAll(ext);
        }
    }

    /** The serialized attachment of a custom message (an image, an invitation ...). */
    public void setAppendData(String appendData) {
        this.appendData = appendData;
    }
}
