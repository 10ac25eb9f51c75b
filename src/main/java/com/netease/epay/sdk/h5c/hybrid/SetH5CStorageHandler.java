/*
 * Saves a storage message into the H5cStorage owned by the calling H5cWebView. A null message or a
 * plain WebView gets code 3 with a fixed message.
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

public class SetH5CStorageHandler extends FinanceHandler<H5cStorageMsg> {

    @Override
    protected H5cStorageMsg buildMsgFromJson(JSONObject rawJson) {
        return new H5cStorageMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, H5cStorageMsg request, JsCallback callback) {
        if (request == null || !(v instanceof H5cWebView)) {
            callback.confirm(FinanceRep.createRep(3, "参数不对", "setH5cStorage"));
            return;
        }
        // Success is reported before save runs, so the reply does not show whether saving worked.
        callback.confirm(createRep(0, null));
        ((H5cWebView) v).getH5cStorage().save(request);
    }

}
