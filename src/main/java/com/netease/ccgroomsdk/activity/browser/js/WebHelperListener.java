/*
 * Declares the callbacks a web page host receives: page lifecycle, size and position reports,
 * close-button settings, title, navigation, reload and layout updates. WebSizeListener gives every
 * one an empty body, so listeners can extend it and override only what they need.
 */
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

    /** The page asked to close. */
    void onClose();

    void onTitleChanged(String title);

    void setCloseButtonVisible(boolean visible);

    /** The page's own size report, at the page's scale. */
    void onSizeChanged(int width, int height);

    void setCloseButtonConfig(boolean visible, int topMargin, int rightMargin, String iconUrl);

    void onLocationChanged(int x, int y, int width, int height);

    void openUrl(String url);

    void onReload();

    void updateLayout(int position, int width, int height, int bottomMargin);
}
