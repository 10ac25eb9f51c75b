package com.netease.epay.sdk.base.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.hybrid.Hybrid;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.view.BaseWebView;
import com.netease.epay.sdk.base.view.ErrorView;
import com.netease.epay.sdk.base.view.SwebProgressBar;
import com.netease.epay.sdk.controller.ControllerRouter;

import java.nio.charset.StandardCharsets;

/**
 * The web page work shared by the SDK's web screens: loads the page (a form post when form data is
 * given, else a get with the login cookie), answers the page's bridge calls (Hybrid), reports
 * title, history and loading to the screen, and shows the error view when the page fails.
 */
public class WebViewFragmentDelegate {
    private final Fragment fragment;
    private final String postUrl;
    private final String postFormData;
    private final String cookieKey;
    private final String cookie;
    private final boolean isLogin;
    private final Hybrid hybrid = new Hybrid();
    private IWebViewFragmentService service;
    private BaseWebView webView;
    private ErrorView errorView;
    private SwebProgressBar progressBar;
    private SdkWebChromeClient chromeClient;

    public WebViewFragmentDelegate(Fragment fragment, String postUrl, String postFormData, String cookieKey, String cookie, boolean isLogin) {
        this.fragment = fragment;
        this.postUrl = postUrl;
        this.postFormData = postFormData;
        this.cookieKey = cookieKey;
        this.cookie = cookie;
        this.isLogin = isLogin;
    }

    public void initView(IWebViewFragmentService service, BaseWebView webView, ErrorView errorView, SwebProgressBar progressBar) {
        this.service = service;
        this.webView = webView;
        this.errorView = errorView;
        this.progressBar = progressBar;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        chromeClient = new SdkWebChromeClient(fragment) {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (hybrid.handlePrompt(view, message, defaultValue, result)) {
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                hybrid.initJSBridge(view, newProgress);
                if (WebViewFragmentDelegate.this.progressBar != null) {
                    WebViewFragmentDelegate.this.progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                WebViewFragmentDelegate.this.service.setTitleText(title);
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                if (url.startsWith("epay163")) {
                    return true;
                }
                if (url.startsWith("tel:")) {
                    try {
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ignored) {
                        // no app on this device handles phone links
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebViewFragmentDelegate.this.service.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewFragmentDelegate.this.service.setTitleText(view.getTitle());
                WebViewFragmentDelegate.this.service.changeBackIcon(view);
                WebViewFragmentDelegate.this.service.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                WebViewFragmentDelegate.this.service.changeBackIcon(view);
                WebViewFragmentDelegate.this.service.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request == null || request.isForMainFrame()) {
                    showError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                WebViewFragmentDelegate.this.service.onReceivedHttpError(view, request, errorResponse);
            }
        });
    }

    private void showError() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * A form post when form data is given (form data alone is a form page of its own); else a get,
     * with the page's cookie or, for a login page, the user's.
     */
    public void loadUrl() {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(postUrl)) {
            if (!TextUtils.isEmpty(postFormData)) {
                webView.loadDataWithBaseURL(null, postFormData, "text/html", "utf-8", null);
            }
            return;
        }
        if (!TextUtils.isEmpty(postFormData)) {
            webView.postUrl(postUrl, postFormData.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = cookieKey;
        String value = cookie;
        if (isLogin || TextUtils.isEmpty(value)) {
            CustomerDataBus bus = ControllerRouter.getTopBus();
            if (bus != null && bus.userCredentials != null && !TextUtils.isEmpty(bus.userCredentials.cookie)) {
                name = bus.userCredentials.cookieType;
                value = bus.userCredentials.cookie;
            }
        }
        webView.loadUrlWithCookie(postUrl, name, value);
    }

    /** Leaves the page: back to the previous page of the screen, or the screen's own exit, or the activity closes. */
    public void finish(Fragment page) {
        FragmentActivity activity = page.getActivity();
        if (activity == null) {
            return;
        }
        if (page instanceof SdkFragment && ((SdkFragment) page).getShowsDialog() && ((SdkFragment) page).getDialog() != null) {
            ((SdkFragment) page).dismissAllowingStateLoss();
        } else if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else if (activity instanceof FragmentLayoutActivity) {
            ((FragmentLayoutActivity) activity).interceptExit();
        } else {
            activity.finish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onStop() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onDestroy() {
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }
}
