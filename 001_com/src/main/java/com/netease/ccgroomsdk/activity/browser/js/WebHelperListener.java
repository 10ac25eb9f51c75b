package com.netease.ccgroomsdk.activity.browser.js;

/**
 * 回调接口
 */

public interface WebHelperListener {
    void onCompleted();
    void onSize(int width, int height);
    void onBounds(int x, int y, int width, int height);
    void onResult(String args);
    void onToggle(boolean show);
    void onEvent(boolean success, int method, int type, String args);
}
