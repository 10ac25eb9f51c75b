/*
 * Opens a URL from the page in the SDK's WebViewActivity and replies with code 0, or with code 3
 * when the URL is empty or no context is given.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.ui.WebViewActivity;

import org.json.JSONObject;

/**
 * 打开H5
 *
 */
public class OpenWebViewHandler extends FinanceHandler<BaseMsg> {
    /**
     * Set by buildMsgFromJson and read by handleRequest; optString gives an empty string for a
     * missing url, which leads to code 3.
     */
    private String url;

    @Override
    protected void handleRequest(WebView view, Context context, BaseMsg msg, JsCallback jsCallback) {
        FinanceRep financeRep;
        if(TextUtils.isEmpty(url)||context==null){
            financeRep=FinanceRep.createRep(3,command);
        }else{
            WebViewActivity.launch(context,url);
            financeRep=FinanceRep.createRep(0,command);
        }
        jsCallback.confirm(financeRep);
    }

    @Override
    protected BaseMsg buildMsgFromJson(JSONObject json) {
        if(json!=null){
            url=json.optString("url");
        }
        return null;
    }
}
