/*
 * Event posted on the default EventBus after the user's own chat send succeeds.
 */
package com.netease.ccgroomsdk.controller.chat;

import org.greenrobot.eventbus.EventBus;

public class ChatRefreshEvent {

    public static void post() {
        EventBus.getDefault().post(new ChatRefreshEvent());
    }
}
