/*
 * WebView for activity pages that configures itself on each load: transparent, without scrollbars,
 * software rendered, with JavaScript on, and with a helper object bridging the page to the host
 * activity. loadParamPage builds the URL from a server path format plus room, channel and
 * platform, then goes through loadPage. The size listener must be set before loadPage, because
 * loadPage hands its current value to the new helper. destroyHelper tears that helper down and
 * clears the field.
 */
package com.netease.ccgroomsdk.controller.activityplugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.utils.UrlBuilder;
import com.netease.ccgroomsdk.activity.browser.js.WebHelper;
import com.netease.ccgroomsdk.activity.browser.js.WebSizeListener;
import com.netease.ccgroomsdk.activity.browser.webview.WebHelper2;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.constants.ServerUrls;

public class ActivityWebView extends WebView {

    /**
     * Passed to the helper's setOpenPageTimeDiff on every load.
     */
    private final int delayMs = 1000;
    private WebHelper  webHelper;
    private WebSizeListener webSizeListener;

    public ActivityWebView(Context context) {
        super(context);
        setupTouchListener();
    }

    private void setupTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent views not to intercept this touch sequence, so a scrolling
                // container does not take over gestures inside the page. Returning false still
                // lets the WebView handle the event itself.
                ActivityWebView.this.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    public void destroyHelper() {
        if (webHelper != null) {
            webHelper.destroy();
            webHelper = null;
        }
    }

    public void setSimpleWebHelperListener(WebSizeListener webHelperListener) {
        this.webSizeListener = webHelperListener;
    }

    public void loadParamPage(FragmentActivity activity, int roomId, int channelId) {
        // The format must take exactly the room id, channel id and platform, in that order.
        String url = String.format(UrlBuilder.getWebUrl(ServerUrls.dailyPluginPathFormat),
                roomId, channelId, SDKConfig.getInstance().getPlatform());
        loadPage(activity, url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadPage(FragmentActivity activity, String url) {
        // Color 0 is fully transparent, so the views behind the page show through.
        this.setBackgroundColor(0);
        //如下清除不远处的滚动条
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.setWebViewClient(new ViewClient());
        this.setWebChromeClient(new ChromeClient());
        this.getSettings().setJavaScriptEnabled(true);

        // Each load builds a new helper, then registers it and gives it the delay, all before the
        // URL is loaded.
        this.webHelper = createWebHelper(activity);
        this.webHelper.setWebHelperListener(webSizeListener);
        this.webHelper.registerHandle();
        this.webHelper.setOpenPageTimeDiff(delayMs);

        WebHelper2.loadUrl(this, url);
    }


    /**
     * Factory hook so subclasses can supply their own helper; it is called once per loadPage.
     */
    protected WebHelper createWebHelper(FragmentActivity activity) {
        return new WebHelper(activity, this);
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // JavaScript alerts appear as a short toast instead of a dialog. confirm() releases
            // the page script waiting on the alert, and returning true tells the WebView the alert
            // was handled.
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            result.confirm();
            return true;
        }
    }

    private class ViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
