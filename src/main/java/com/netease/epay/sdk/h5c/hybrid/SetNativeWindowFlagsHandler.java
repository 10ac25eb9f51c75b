/*
 * Lets a page turn screen-capture blocking on or off for its activity. handleRequest needs a
 * message, an H5cWebView and an SdkActivity found by unwrapping the web view's context, and
 * replies with code 3 when any of these is missing. When forbidScreenCapture is non-empty,
 * handleSecurity adds FLAG_SECURE for "Y" and clears it for any other value. An empty value leaves
 * the window as it is.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.h5c.msg.NativeWindowFlagsMsg;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class SetNativeWindowFlagsHandler extends FinanceHandler<NativeWindowFlagsMsg> {

    /**
     * Window flag failures are only logged as warnings, so handleRequest still goes on to send its
     * code 0 reply.
     */
    private void handleSecurity(SdkActivity activity, boolean forbidScreenCapture) {
        try {
            //给activity添加FLAG_SECURE，使用户无法进行截屏
            if (forbidScreenCapture) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                //去掉FLAG_SECURE
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
            LogUtil.w("Hybrid", "SetNativeWindowFlagsHandler", e);
        }
    }

    @Override
    protected NativeWindowFlagsMsg buildMsgFromJson(JSONObject rawJson) {
        return new NativeWindowFlagsMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, NativeWindowFlagsMsg request, JsCallback callback) {
        if (request == null) {
            callback.confirm(createRep(3, null));
            return;
        }
        if (!(v instanceof H5cWebView)) {
            callback.confirm(createRep(3, null));
            return;
        }

        // The web view's own context is unwrapped, not the context argument, so the window changed
        // is the one that hosts this web view.
        Context realContext = getRealContext(v.getContext());
        if (!(realContext instanceof SdkActivity)) {
            callback.confirm(createRep(3, null));
            return;
        }
        SdkActivity activity = (SdkActivity) realContext;

        if (!TextUtils.isEmpty(request.forbidScreenCapture)) {
            // The match is exact and case-sensitive: "Y" blocks capture, while "y" or "N" clears
            // the flag.
            handleSecurity(activity, TextUtils.equals("Y", request.forbidScreenCapture));
        }

        callback.confirm(createRep(0, null));
    }
}
