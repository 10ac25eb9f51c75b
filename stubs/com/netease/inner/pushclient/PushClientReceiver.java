// Stand-in for the NGPush SDK's broadcast intents (com.netease.inner.pushclient.PushClientReceiver),
// which can't be had: the vendor push channels hand a new registration id, a message or a
// notification click to the app's push receiver with these broadcasts.
package com.netease.inner.pushclient;

import android.content.Intent;

public class PushClientReceiver {

    public static final String ACTION_NEW_ID = "com.netease.pushclient.action.NEW_ID";
    public static final String ACTION_MESSAGE = "com.netease.pushclient.action.MESSAGE";
    public static final String ACTION_CHANNEL_NOTI_CLICK = "com.netease.pushclient.action.CHANNEL_NOTI_CLICK";

    /** Carries the channel's new registration id in "devid". */
    public static Intent createNewIDIntent() {
        return new Intent(ACTION_NEW_ID);
    }

    /** Carries a received message (JSON) in "message" and its time in "lasttime". */
    public static Intent createMessageIntent() {
        return new Intent(ACTION_MESSAGE);
    }

    /** Carries the message (JSON) of a notification the user clicked in "message". */
    public static Intent createChannelNotiClick() {
        return new Intent(ACTION_CHANNEL_NOTI_CLICK);
    }
}
