/*
 * Implements every WebHelperListener callback with an empty body, so a subclass overrides only the
 * events it cares about and the rest are ignored.
 */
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

    /**
     * The parameter is named result here but receives the same string the interface calls args.
     */
    @Override
    public void onResult(String result) {

    }

    @Override
    public void onToggle(boolean show) {

    }

    @Override
    public void onEvent(boolean success, int method, int type, String args) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void setCloseButtonVisible(boolean visible) {

    }

    @Override
    public void onSizeChanged(int width, int height) {

    }

    @Override
    public void setCloseButtonConfig(boolean visible, int topMargin, int rightMargin, String iconUrl) {

    }

    @Override
    public void onLocationChanged(int x, int y, int width, int height) {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void onReload() {

    }

    /**
     * Like every method here, this does nothing; any method added to WebHelperListener needs a
     * matching body here or this class no longer compiles.
     */
    @Override
    public void updateLayout(int position, int width, int height, int bottomMargin) {

    }
}
