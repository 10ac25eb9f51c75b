/*
 * Passes a business result reported by the page to H5CController.updateH5BizResult, together with
 * the hosting activity. A null message, or a web view that is not an H5cWebView, gets code 3
 * instead.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.h5c.H5CController;
import com.netease.epay.sdk.h5c.msg.H5cBizResultMsg;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class SetH5cBizResultHandler extends FinanceHandler<H5cBizResultMsg> {

    @Override
    protected H5cBizResultMsg buildMsgFromJson(JSONObject rawJson) {
        return new H5cBizResultMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, H5cBizResultMsg request, JsCallback callback) {
        if (request == null || !(v instanceof H5cWebView)) {
            callback.confirm(FinanceRep.createRep(3, "参数不对", "setH5cBizResult"));
            return;
        }
        // Code 0 here only means the checks above passed, since the reply is sent before the
        // update.
        callback.confirm(createRep(0, null));
        // The context must be a FragmentActivity, because it is cast here without an instanceof
        // check of its own.
        H5CController.updateH5BizResult(request, (FragmentActivity) context);
    }
}
