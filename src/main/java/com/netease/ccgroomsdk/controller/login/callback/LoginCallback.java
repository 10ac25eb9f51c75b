/*
 * Listener for the login lifecycle: a start signal, then success, failure or logout, each with a
 * JSON result.
 */
package com.netease.ccgroomsdk.controller.login.callback;

import org.json.JSONObject;

public interface LoginCallback
{
    void onLoginStart();

    void onLoginSuccess(JSONObject result);

    void onLoginFailure(JSONObject result);

    void onLogout(JSONObject result);
}
