package com.netease.cbgbase.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: it sends its page events, navigations and the page's script-bridge calls
 * (window.Android.loadMethod(method, params), as on the older ClientWebView) to the bound
 * WebHookDispatcher.
 */
public class CustomWebView extends WebView {

    public interface OnScrollListener {
        void onScrollChanged(View view, int l, int t, int oldL, int oldT);
    }

    private WebHookDispatcher webHookDispatcher = new WebHookDispatcher();
    private OnScrollListener onScrollListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(new JsBridge(), "Android");
        setWebViewClient(new HookWebViewClient());
        setWebChromeClient(new HookChromeClient());
        webHookDispatcher.onWebInit(this);
    }

    /** Binds the dispatcher: from now on it gets this view's events. */
    public void setWebHookDispatcher(WebHookDispatcher dispatcher) {
        this.webHookDispatcher = dispatcher == null ? new WebHookDispatcher() : dispatcher;
        this.webHookDispatcher.onWebInit(this);
    }

    public WebHookDispatcher getWebHookDispatcher() {
        return webHookDispatcher;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    public void loadUrl(String url) {
        if (webHookDispatcher != null) {
            webHookDispatcher.loadUrl(url);
        }
        super.loadUrl(url);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        // may run from the WebView constructor, before this class's fields are set
        if (webHookDispatcher != null) {
            webHookDispatcher.dispatchScrollChanged(this, l, t, oldL, oldT);
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(this, l, t, oldL, oldT);
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void loadMethod(final String method, final String params) {
            // bridge calls arrive on a binder thread; hooks touch views, so they run on the main one
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webHookDispatcher.handleJsCall(method, params);
                }
            });
        }
    }

    private class HookWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return webHookDispatcher.handleUrl(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return webHookDispatcher.handleUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webHookDispatcher.onPageStarted(url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webHookDispatcher.onPageFinished(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            webHookDispatcher.onReceivedError(request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            webHookDispatcher.onReceivedHttpError(request, errorResponse);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse response = webHookDispatcher.shouldInterceptRequest(view, request);
            return response != null ? response : super.shouldInterceptRequest(view, request);
        }
    }

    private class HookChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            webHookDispatcher.onProgressChanged(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            webHookDispatcher.onReceivedTitle(title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            webHookDispatcher.onConsoleMessage(consoleMessage);
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
