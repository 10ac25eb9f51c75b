package com.netease.epay.sdk.base.simpleimpl;

import android.content.Context;

/**
 * A business the router starts once, without keeping it as a running controller: made from the
 * caller's (JSONObject, ControllerCallback) and started with the caller's context; it hands its
 * own result to the callback.
 */
public interface IBizEntrance {

    void start(Context context);
}
