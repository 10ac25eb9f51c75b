/*
 * Reads values from the storage attached to an H5cWebView and returns the request message as JSON.
 * The reply is serialized from the message after get(data) has run, so anything that call sets on
 * the message appears in the reply.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.h5c.msg.H5cStorageMsg;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class GetH5CStorageHandler extends FinanceHandler<H5cStorageMsg> {
    @Override
    protected H5cStorageMsg buildMsgFromJson(JSONObject jsonObject) {
        return new H5cStorageMsg(jsonObject);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, H5cStorageMsg data, JsCallback jsCallback) {

        // A null message, or a WebView that is not an H5cWebView, gets code 3 and no storage
        // lookup is made.
        if (data == null || !(webView instanceof H5cWebView)) {
            jsCallback.confirm(FinanceRep.createRep(3, "参数不对", "setH5cStorage"));
            return;
        }

        FinanceRep rep = createRep(0, null);
        ((H5cWebView) webView).getH5cStorage().get(data);

        rep.result = data.toJson();
        jsCallback.confirm(rep);

    }
}
