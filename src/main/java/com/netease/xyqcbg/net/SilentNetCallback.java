/*
 * Shows no loading dialog or exception toast and ignores success; JSON errors still reach the
 * error dialog.
 */
package com.netease.xyqcbg.net;

import android.content.Context;

import org.json.JSONObject;

public abstract class SilentNetCallback extends ProgressNetCallback {
    public SilentNetCallback(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(JSONObject response) {
    }
}
