/*
 * Dismisses the SDK loading indicator on the activity behind the web view. The incoming context
 * goes through getRealContext first. If the result is not an SdkActivity, the page gets code 7 and
 * nothing is dismissed; otherwise it gets code 0 after dismissal.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.ui.SdkActivity;

import org.json.JSONObject;

public class HideLoadingHandler extends FinanceHandler<BaseMsg> {
    @Override
    protected BaseMsg buildMsgFromJson(JSONObject jsonObject) {
        return null;
    }

    @Override
    protected void handleRequest(WebView webView, Context context, BaseMsg data, JsCallback jsCallback) {
        Context realContext = getRealContext(context);

        if (!(realContext instanceof SdkActivity)) {
            jsCallback.confirm(createRep(7, null));
            return;
        }

        LoadingHandler.getInstance().dismissLoading((SdkActivity) realContext);
        jsCallback.confirm(createRep(0, null));
    }
}
