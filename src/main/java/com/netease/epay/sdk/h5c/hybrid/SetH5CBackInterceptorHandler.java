/*
 * Lets a page register a back-key interception. The handler checks that the web view is an
 * H5cWebView and that the message validates. It then adds an H5CBackKeyInterceptAction, built from
 * the request URL and that web view, to the web view and confirms with code 0.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.h5c.msg.SetH5CBackInterceptorMsg;
import com.netease.epay.sdk.h5c.ui.H5CBackKeyInterceptAction;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class SetH5CBackInterceptorHandler extends FinanceHandler<SetH5CBackInterceptorMsg> {

    /**
     * The checks run in order (web view type, null message, the message's own validate()), so
     * validate() is only ever called on a non-null message.
     */
    private boolean validate(WebView v, SetH5CBackInterceptorMsg request) {
        if (!(v instanceof H5cWebView)) {
            return false;
        }
        if (request == null) {
            return false;
        }
        return request.validate();
    }

    @Override
    protected SetH5CBackInterceptorMsg buildMsgFromJson(JSONObject rawJson) {
        return new SetH5CBackInterceptorMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, SetH5CBackInterceptorMsg request, JsCallback callback) {
        // Any failed check gives the same code 3 reply with a fixed message.
        if (!validate(v, request)) {
            callback.confirm(FinanceRep.createRep(3, "参数不对", "setH5CBackInterceptor"));
            return;
        }
        ((H5cWebView) v).addBackPressInterceptAction(new H5CBackKeyInterceptAction(request.url, v));
        // The cast just above holds because validate returned true only for an H5cWebView.
        callback.confirm(createRep(0, null));
    }
}
