/*
 * Reports a result as a success flag, server code and reason, plus a separate cancel callback.
 */
package com.netease.ccgroomsdk.activity.gift.listener;

/**
 * 状态回调/status
 */
public interface StatusListener {
    void onResult(boolean state, int serverCode, String reason);

    void onCancel2();
}
