/*
 * A transparent WebView with no scrollbars and no focus that shows an H5 plugin page whose address
 * is built from a width and a height. Call setWebSizeListener before setupWebView, because setup
 * hands the listener once to a newly created WebHelper; a later call only updates the field.
 * setupWebView styles the view, installs a WebViewClient and an alert-to-toast WebChromeClient,
 * enables JavaScript, registers the helper and then loads the URL. releaseHelper destroys that
 * helper and clears the reference, so repeated calls do nothing.
 */
package com.netease.ccgroomsdk.controller.activityplugin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.utils.UrlUtil;
import com.netease.ccgroomsdk.activity.browser.js.WebSizeListener;
import com.netease.ccgroomsdk.activity.browser.js.WebHelper;
import com.netease.ccgroomsdk.constants.UrlConstants;
import com.netease.ccgroomsdk.activity.browser.webview.WebHelper2;

/*
* 透明背景的webView，用于展示H5活动插件页面
* */

public class ActivityPluginWebView extends WebView {

    private WebHelper webHelper;
    private WebSizeListener simpleWebHelperListener;

    private final int openPageTimeout = 1000;

    public ActivityPluginWebView(Context context) {
        super(context);
    }

    public ActivityPluginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityPluginWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void releaseHelper(){
        if(null != webHelper){
            webHelper.destroy();
            webHelper = null;
        }
    }

    public void setWebSizeListener(WebSizeListener listener){
        this.simpleWebHelperListener = listener;
    }

    /*
    * width：填入页面地址的宽
    * height：填入页面地址的高
    * */
    public void setupWebView(FragmentActivity context, int width, int height){
        // The two int arguments fill the built format in order, width first and then height.
        String url = String.format(UrlUtil.buildUrl(UrlConstants.pageUrlFormat), width, height);

        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Once any WebViewClient is set, link navigations stay inside this view instead of opening
        // an external browser.
        setWebViewClient(new PageLoadClient());
        setWebChromeClient(new JsAlertChromeClient());

        getSettings().setJavaScriptEnabled(true);

        webHelper = new WebHelper(context, this);
        webHelper.setWebHelperListener(simpleWebHelperListener);
        webHelper.registerHandle();
        webHelper.setOpenPageTimeDiff(openPageTimeout);

        WebHelper2.loadUrl(this, url);
    }

    private class PageLoadClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    private class JsAlertChromeClient extends WebChromeClient{
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            // confirm() releases the page's blocked alert() call, and returning true stops the
            // WebView from also showing its own dialog.
            result.confirm();
            return true;
        }
    }
}
