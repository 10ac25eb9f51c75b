/*
 * Handles hybrid error reports from the page. It confirms code 0 at once, and then, when a message
 * was parsed, builds a monitoring event and hands it to PacManHelper.eat. The event carries action
 * "H5cHybridError", error code "EP5C02", the web view's current URL, the reported error message
 * and the hybrid version as an extra.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;
import com.netease.epay.sdk.h5c.msg.HybridSentryMsg;

import org.json.JSONObject;

public class SentryHandler extends FinanceHandler<HybridSentryMsg> {

    @Override
    protected HybridSentryMsg buildMsgFromJson(JSONObject rawJson) {
        return new HybridSentryMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, HybridSentryMsg request, JsCallback callback) {
        // Confirmation comes first and without conditions, so the page gets code 0 even for a null
        // message.
        callback.confirm(createRep(0, null));
        if (request == null) {
            return;
        }

        Watch.Builder builder = new SWBuilder();
        builder.action("H5cHybridError")
                .actionURL(v.getUrl())
                .errorCode("EP5C02")
                .errorDes(request.errorMessage)
                .extra("hybridVersion", request.version)
                .build();
        PacManHelper.eat(builder.build());
    }
}
