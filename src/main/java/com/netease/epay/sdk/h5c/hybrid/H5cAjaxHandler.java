/*
 * Lets the page issue HTTP requests through HttpUtil on an H5cWebView. handleRequest validates,
 * sets up a long-lived response callback when one is named, starts the request and then
 * acknowledges the bridge call with code 0. Responses reach the page only through that separate
 * callback.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.h5c.http.HttpUtil;
import com.netease.epay.sdk.h5c.msg.H5cRequestMsg;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class H5cAjaxHandler extends FinanceHandler<H5cRequestMsg> {

    /**
     * Checks run in order and the first failure wins; the message's own validate supplies the last
     * check, and its null result means success.
     */
    private String validate(WebView webView, H5cRequestMsg requestMsg) {

        // 校验参数
        if (!(webView instanceof H5cWebView)) {
            return "webView is not H5cWebView";
        }

        if (requestMsg == null) {
            return "requestMsg is null";
        }

        return requestMsg.validate();
    }

    @Override
    protected H5cRequestMsg buildMsgFromJson(JSONObject jsonObject) {
        return new H5cRequestMsg(jsonObject);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, H5cRequestMsg data, JsCallback jsCallback) {

        String errMsg = validate(webView, data);

        // 参数校验
        if (!TextUtils.isEmpty(errMsg)) {
            // Any validation failure replies with code 3, carries the reason text and starts no
            // request.
            jsCallback.confirm(FinanceRep.createRep(3, errMsg, "h5cAjax"));
            return;
        }

        // Without a callback id, HttpUtil receives null and the page gets only the
        // acknowledgement, never the response.
        JsCallback internalCallback = null;
        if (!TextUtils.isEmpty(data.getCallbackId())) {
            // 设置JS回调永久存活，能在不用手动销毁JS端的回调函数的情况下，执行多次回调
            jsCallback.setPermanent(true);
            internalCallback = jsCallback.newInstance(data.getCallbackId());
        }

        // The request is started before the acknowledgement is sent.
        HttpUtil.request((H5cWebView) webView, data, internalCallback);

        jsCallback.confirm(FinanceRep.createRep(0, null, "h5cAjax"));
    }
}
