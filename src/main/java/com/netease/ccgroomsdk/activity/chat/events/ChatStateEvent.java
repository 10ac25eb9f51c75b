package com.netease.ccgroomsdk.activity.chat.events;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天状态事件
 */
public class ChatStateEvent {

    public int type;
    public boolean flag;

    private ChatStateEvent(int type) {
        this.type = type;
    }

    /**
     * Posts a show-draw-guess-layout event. The flag carries the show or hide choice to
     * subscribers.
     */
    public static void postWithFlag(boolean flag) {
        ChatStateEvent e = new ChatStateEvent(TYPE_SHOW_DRAW_GUESS_LAYOUT);
        e.flag = flag;
        EventBus.getDefault().post(e);
    }

    /**
     * Posts a danmu refresh event. The flag is left false, so subscribers should not read it for
     * this type.
     */
    public static void postRefresh() {
        EventBus.getDefault().post(new ChatStateEvent(TYPE_REFRESH_DANMU));
    }

    /**
     * Posts a reset of the chat input state: subscribers hide the room's controls at once (type
     * 1), as before a panel opens over them.
     */
    public static void post4() {
        EventBus.getDefault().post(new ChatStateEvent(TYPE_HIDE_CONTROLS));
    }

    private static final int TYPE_HIDE_CONTROLS = 1;
    private static final int TYPE_SHOW_DRAW_GUESS_LAYOUT = 2;
    private static final int TYPE_REFRESH_DANMU = 3;
}
