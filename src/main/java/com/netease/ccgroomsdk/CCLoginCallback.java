package com.netease.ccgroomsdk;

import android.app.Activity;

/**
 * Host-app callbacks for CC login: the result of a login, a room that needs a login, and a
 * logout forced by the server.
 */
public interface CCLoginCallback {
    void onLoginCallBack(Activity activity, boolean autoLogin, int code, String errMsg);

    void onUnLoginNotify(Activity activity);

    void onBeLogoutNotify(Activity activity);
}
