/*
 * Handles "openH5cWebView" by opening a new H5CWebViewActivity for request.url. It passes the
 * current activity's controller id and data mapped from the request. If the web view is an
 * H5cWebView and a callback name is given, a derived callback is registered on it to receive the
 * new page's result. After the success reply, the current activity is finished with reason
 * OPEN_NEW_PAGE when closeCurrent is set.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.h5c.Constants;
import com.netease.epay.sdk.h5c.mapper.HybridMsgDataMapper;
import com.netease.epay.sdk.h5c.msg.OpenH5cWebViewMsg;
import com.netease.epay.sdk.h5c.ui.H5CWebViewActivity;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class OpenH5cWebViewHandler extends FinanceHandler<OpenH5cWebViewMsg> {

    @Override
    protected OpenH5cWebViewMsg buildMsgFromJson(JSONObject rawJson) {
        return new OpenH5cWebViewMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, OpenH5cWebViewMsg request, JsCallback callback) {
        if (request == null) {
            callback.confirm(FinanceRep.createRep(3, "参数不对", "openH5cWebView"));
            return;
        }
        // validate() returns an error text rather than a boolean; empty or null means valid, and
        // any other text goes back to the page as the code 3 message.
        String valid = request.validate();
        if (!TextUtils.isEmpty(valid)) {
            callback.confirm(FinanceRep.createRep(3, valid, "openH5cWebView"));
            return;
        }
        // The page must run inside an H5CWebViewActivity (a wrapped context is unwrapped); the
        // controller id is passed so the new page shares the same controller.
        context = getRealContext(context);
        if (!(context instanceof H5CWebViewActivity)) {
            callback.confirm(FinanceRep.createRep(3, "参数不对", "openH5cWebView"));
            return;
        }
        H5CWebViewActivity.launch(((H5CWebViewActivity) context).getH5cControllerId(), context, request.url, HybridMsgDataMapper.from(request));
        // A plain WebView cannot hold a page-result callback, so the result hook is skipped for
        // it, but the page still opens.
        if (v instanceof H5cWebView && !TextUtils.isEmpty(request.callback)) {
            callback.setPermanent(true);
            ((H5cWebView) v).setAcceptPageResultCallback(callback.newInstance(request.callback));
        }
        // The reply is sent before the optional finish, so it goes out while the current page
        // still exists.
        callback.confirm(createRep(0, null));
        if (context instanceof H5CWebViewActivity && request.closeCurrent) {
            ((H5CWebViewActivity) context).finish(Constants.ActivityFinishReason.OPEN_NEW_PAGE);
        }
    }
}
