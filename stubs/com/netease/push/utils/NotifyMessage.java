// Stand-in for the NGPush SDK's message type (com.netease.push.utils.NotifyMessage), which can't be
// had: what the app's push receiver is handed for a message a push channel delivered.
package com.netease.push.utils;

public interface NotifyMessage {

    String getTitle();

    String getMsg();

    /** The app's own data of the message (JSON text). */
    String getExt();

    /** A pass-through (data) message's text, or null for a notification message. */
    String getPassJsonString();
}
