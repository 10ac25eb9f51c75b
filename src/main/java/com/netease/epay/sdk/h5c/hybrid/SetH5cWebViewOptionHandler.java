/*
 * Applies title options sent by the page to the H5CWebViewFragment hosted in the current activity.
 * A private validate returns the first failing check as an error text, which becomes the message
 * of a code 3 reply. Otherwise the fragment is looked up by its tag and, if found, receives the
 * message through updateTitleConfig. Code 0 is returned whether or not the fragment was found.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.h5c.msg.H5cWebViewOptionMsg;
import com.netease.epay.sdk.h5c.ui.H5CWebViewFragment;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class SetH5cWebViewOptionHandler extends FinanceHandler<H5cWebViewOptionMsg> {

    // returns null if valid, if invalid returns error message
    private String validate(WebView v, Context context, H5cWebViewOptionMsg request) {
        if (!(v instanceof H5cWebView)) {
            return "webView is not H5cWebView";
        }
        if (!(context instanceof FragmentActivity)) {
            return "context is not FragmentActivity";
        }
        if (request == null) {
            return "h5cWebViewOptionMsg is null";
        }
        return null;
    }

    @Override
    protected H5cWebViewOptionMsg buildMsgFromJson(JSONObject rawJson) {
        return new H5cWebViewOptionMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, H5cWebViewOptionMsg request, JsCallback callback) {
        String validation;
        // The assignment inside the condition keeps the error text for the reply; for example, a
        // plain Activity context yields "context is not FragmentActivity".
        if ((validation = validate(v, context, request)) != null) {
            callback.confirm(FinanceRep.createRep(3, validation, "setH5CWebViewOptions"));
            return;
        }
        H5CWebViewFragment f = (H5CWebViewFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(H5CWebViewFragment.TAG);
        // findFragmentByTag gives null when no fragment with that tag is attached; the options are
        // then dropped silently.
        if (f != null) {
            f.updateTitleConfig(request);
        }
        callback.confirm(FinanceRep.createRep(0, null, "setH5CWebViewOptions"));
    }
}
