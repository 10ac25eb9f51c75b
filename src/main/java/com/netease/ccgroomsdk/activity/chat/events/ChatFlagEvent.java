/*
 * Event object carrying a single on/off value for a chat setting switch.
 */
package com.netease.ccgroomsdk.activity.chat.events;

/**
 * 设置开关状态事件
 */
public class ChatFlagEvent {

    public boolean enabled;

    public ChatFlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
