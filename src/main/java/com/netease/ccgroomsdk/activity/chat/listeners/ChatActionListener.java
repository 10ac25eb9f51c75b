/*
 * Callback with one no-argument method, invoked to perform an action.
 */
package com.netease.ccgroomsdk.activity.chat.listeners;

/**
 * 执行动作回调接口
 */
public interface ChatActionListener {

    void onAction();
}
