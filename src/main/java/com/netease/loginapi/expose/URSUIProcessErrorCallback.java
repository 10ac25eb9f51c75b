package com.netease.loginapi.expose;

import android.app.Activity;

/**
 * Lets the app show an API error itself when the SDK's error processing reaches the UI.
 * @return true when the app showed it
 */
public interface URSUIProcessErrorCallback {

    boolean onProcessError(Activity activity, URSAPI api, int errorType, int errorCode, String description, Object extra);
}
