// Stand-in for Huawei HMS Push / AppGallery Connect (vendor SDK, not on Maven Central)
package com.huawei.hms.push;

import android.os.Bundle;

/** A message delivered by HMS push: the data payload and, if any, the notification part. */
public class RemoteMessage {
    private final Bundle mExtras;

    public RemoteMessage(Bundle extras) { mExtras = extras == null ? new Bundle() : extras; }

    public String getData() { return mExtras.getString("message_body"); }

    public String getMessageId() { return mExtras.getString("message_id"); }

    public Notification getNotification() {
        return mExtras.containsKey("notification_body")
                ? new Notification(mExtras.getString("notification_title"), mExtras.getString("notification_body")) : null;
    }

    @Override
    public String toString() { return "RemoteMessage{id=" + getMessageId() + ", data=" + getData() + "}"; }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() { return mTitle; }

        public String getBody() { return mBody; }
    }
}

