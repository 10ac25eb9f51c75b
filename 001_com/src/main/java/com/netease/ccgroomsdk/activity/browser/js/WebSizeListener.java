package com.netease.ccgroomsdk.activity.browser.js;

/**
 * 各回调的空实现
 */
public class WebSizeListener implements WebHelperListener {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onSize(int width, int height) {

    }

    @Override
    public void onBounds(int x, int y, int width, int height) {

    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onToggle(boolean show) {

    }

    @Override
    public void onEvent(boolean success, int method, int type, String args) {

    }
}
