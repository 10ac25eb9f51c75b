// Stand-in for the QQ Connect SDK (com.tencent.tauth / com.tencent.connect, not on Maven Central)
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * QQ Connect entry point. Without the QQ SDK's protocol nothing can be handed to QQ: share and
 * login answer through the listener with an error; results that come back as intents are read.
 */
public class Tencent {
    /** Error code for "the QQ SDK is not available". */
    public static final int ERROR_NOT_AVAILABLE = -6;
    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() { return mAppId; }

    public boolean isSessionValid() { return false; }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ login is not available", "scope=" + scope));
        return ERROR_NOT_AVAILABLE;
    }

    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ share is not available", String.valueOf(params)));
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null || listener == null) return false;
        int code = data.getIntExtra("key_error_code", 0);
        if (data.getBooleanExtra("key_cancel", false)) {
            listener.onCancel();
        } else if (code != 0) {
            listener.onError(new UiError(code, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
        } else {
            listener.onComplete(data.getStringExtra("key_response"));
        }
        return true;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return handleResultData(data, listener);
    }
}

