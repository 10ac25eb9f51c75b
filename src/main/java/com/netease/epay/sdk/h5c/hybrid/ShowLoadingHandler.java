/*
 * Shows a loading indicator for the current page. When the unwrapped context is an SdkActivity and
 * a message is present, LoadingHandler.showLoading receives the web view's URL, the requested
 * timeout and the activity. Every other case, including a null web view or an empty URL, gets code
 * 7.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.h5c.msg.ShowLoadingMsg;

import org.json.JSONObject;

public class ShowLoadingHandler extends FinanceHandler<ShowLoadingMsg> {

    @Override
    protected ShowLoadingMsg buildMsgFromJson(JSONObject rawJson) {
        return new ShowLoadingMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, ShowLoadingMsg request, JsCallback callback) {
        Context c = getRealContext(context);
        if (c instanceof SdkActivity && request != null) {
            // The URL is required because showLoading takes it as its first argument.
            if (v == null || TextUtils.isEmpty(v.getUrl())) {
                callback.confirm(createRep(7, null));
            } else {
                LoadingHandler.getInstance().showLoading(v.getUrl(), request.timeout, (SdkActivity) c);
                callback.confirm(createRep(0, null));
            }
        } else {
            callback.confirm(createRep(7, null));
        }
    }
}
