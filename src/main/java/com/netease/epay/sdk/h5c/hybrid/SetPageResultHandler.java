/*
 * Sets the result that the current H5CWebViewActivity hands back to its caller. The message's data
 * string is parsed as a JSON object, with an empty or null string becoming an empty object. The
 * result is stored through ActivityResultCallbackHandler.setData. A null message, a plain WebView
 * or another activity type gets code 3.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.h5c.msg.SetPageResultMsg;
import com.netease.epay.sdk.h5c.ui.H5CWebViewActivity;
import com.netease.epay.sdk.h5c.util.ActivityResultCallbackHandler;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class SetPageResultHandler extends FinanceHandler<SetPageResultMsg> {
    @Override
    protected SetPageResultMsg buildMsgFromJson(JSONObject rawJson) {
        return new SetPageResultMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, SetPageResultMsg request, JsCallback callback) {
        if (null == request || !(v instanceof H5cWebView) || !(context instanceof H5CWebViewActivity)) {
            callback.confirm(FinanceRep.createRep(3, "参数不对", "setPageResult"));
            return;
        }
        String data = request.getData();

        try {
            // A string that is not an object, such as "[1]" or "abc", makes the JSONObject
            // constructor throw and jumps to the catch before any success reply.
            JSONObject json = TextUtils.isEmpty(data) ? new JSONObject() : new JSONObject(data);
            callback.confirm(FinanceRep.createRep(0, null));
            ActivityResultCallbackHandler.setData((H5CWebViewActivity) context, json);
        } catch (Exception e) {
            // The parse error is uploaded under code EP5C05 before the reply with the "not a JSON
            // object" message.
            ExceptionUtil.uploadSentry("EP5C05", "SetPageResultHandler: " + e.getLocalizedMessage());
            callback.confirm(FinanceRep.createRep(3, "参数不对: 不是json对象", "setPageResult"));
        }
    }
}
