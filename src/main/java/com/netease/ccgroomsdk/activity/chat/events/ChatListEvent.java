/*
 * Event object that hands an untyped List of chat items to its subscribers.
 */
package com.netease.ccgroomsdk.activity.chat.events;

import java.util.List;

/**
 * 刷新弹幕事件
 */
public class ChatListEvent {

    public List items;

    public ChatListEvent(List items) {
        this.items = items;
    }
}
