/*
 * Callback with one no-argument method, invoked to request a refresh.
 */
package com.netease.ccgroomsdk.activity.chat.listeners;

/**
 * 刷新回调接口
 */
public interface ChatRefreshListener {

    void onRefresh();
}
