/*
 * Native operations offered to the page: reload, relayout from size, orientation and status bar
 * height, open a URL, and answer a JSON call with a JSON reply.
 */
package com.netease.ccgroomsdk.activity.browser.jsbridge;

import org.json.JSONObject;

public interface NativeBridge {

    void onReload();

    void updateLayout(int width, int height, int orientation, int statusBarHeight);

    void openUrl(String url);

    JSONObject handleJsCall(JSONObject data);

}
