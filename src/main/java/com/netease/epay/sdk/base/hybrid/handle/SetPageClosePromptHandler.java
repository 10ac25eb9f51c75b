/*
 * Turns a page-close prompt on or off for the current web view at a page's request, then confirms
 * success.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.SetPageClosePromptMsg;
import com.netease.epay.sdk.base.view.BaseWebView;

import org.json.JSONObject;

/**
 * <p>
 * SDK, 设置页面关闭提示
 *
 */
public class SetPageClosePromptHandler extends FinanceHandler<SetPageClosePromptMsg> {

    @Override
    protected void handleRequest(WebView webView, Context context, SetPageClosePromptMsg msg, JsCallback jsCallback) {

        // Only a BaseWebView can hold the prompt; for any other view the request is ignored but
        // still confirmed as successful.
        if (webView != null && webView instanceof BaseWebView) {
            // Status 1 enables the prompt; any other value, including the default 0 when the key
            // is missing, disables it, and the title is passed either way.
            if (msg.status == 1) {
                ((BaseWebView) webView).setPageClosePrompt(true, msg.title);
            } else {
                ((BaseWebView) webView).setPageClosePrompt(false, msg.title);
            }
        }
        jsCallback.confirm(createRep(0, null));
    }

    @Override
    protected SetPageClosePromptMsg buildMsgFromJson(JSONObject json) {
        return new SetPageClosePromptMsg(json);
    }
}
