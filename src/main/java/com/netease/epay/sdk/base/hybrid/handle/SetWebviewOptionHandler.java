/*
 * Applies title and back-button options from a web page to the WebViewFragment hosting it, then
 * confirms success.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.SetWebViewOptionMsg;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base.ui.WebViewFragment;

import org.json.JSONObject;

/**
 * <p>
 * SDK, 向webview页面设置信息
 *
 */
public class SetWebviewOptionHandler extends FinanceHandler<SetWebViewOptionMsg> {

    @Override
    protected void handleRequest(WebView webView, Context context, SetWebViewOptionMsg msg, JsCallback jsCallback) {
        // Acts only when the context is a FragmentActivity, because the hosting fragment is looked
        // up through its support fragment manager.
        if (msg != null && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            // The fragment in the FragmentLayoutActivity container slot is the one expected to
            // show this page; if it is not a WebViewFragment nothing changes.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(FragmentLayoutActivity.FRAGMENT_LAYOUT_ID);
            if (fragment instanceof WebViewFragment) {
                // hideLeftBtns hides the action menu and drops back-key handling; the title is set
                // afterwards regardless of that flag.
                if (msg.hideLeftBtns) {
                    ((WebViewFragment) fragment).hideActionMenuAndLostBackKey();
                }
                ((WebViewFragment) fragment).setTitleText(msg.title);
            }
        }
        // Success is confirmed even when no fragment was found or updated.
        jsCallback.confirm(createRep(0, null));
    }

    @Override
    protected SetWebViewOptionMsg buildMsgFromJson(JSONObject json) {
        return new SetWebViewOptionMsg(json);
    }
}
