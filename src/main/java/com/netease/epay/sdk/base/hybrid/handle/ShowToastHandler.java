/*
 * Shows a message sent by a web page as a toast and at once confirms success to the page.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.ShowToastMsg;
import com.netease.epay.sdk.base.util.ToastUtil;

import org.json.JSONObject;

/**
 * <p>
 * SDK, 显示toast
 *
 */
public class ShowToastHandler extends FinanceHandler<ShowToastMsg> {

    @Override
    protected void handleRequest(WebView webView, Context context, ShowToastMsg mgs, JsCallback jsCallback) {
        // The text comes from the request's "title" key, which optString turns into an empty
        // string when the key is missing.
        ToastUtil.show(context, mgs.title);
        jsCallback.confirm(createRep(0, null));
    }

    @Override
    protected ShowToastMsg buildMsgFromJson(JSONObject json) {
        return new ShowToastMsg(json);
    }
}
