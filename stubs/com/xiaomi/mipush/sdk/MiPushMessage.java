// Stand-in for the Xiaomi MiPush SDK's message (com.xiaomi.mipush.sdk.MiPushMessage), a vendor SDK
// no registry serves. The app reads it through the SDK's shrunk getter names: i() the title,
// h() the description (the text shown), c() the content (the app's extra JSON).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private final String title;
    private final String description;
    private final String content;

    public MiPushMessage(String title, String description, String content) {
        this.title = title;
        this.description = description;
        this.content = content;
    }

    public String i() {
        return title;
    }

    public String h() {
        return description;
    }

    public String c() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", content=" + content + "}";
    }
}
