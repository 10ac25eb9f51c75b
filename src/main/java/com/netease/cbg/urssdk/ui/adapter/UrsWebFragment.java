/*
 * Shows a web page in a WebView inside a titled fragment, with the URL and title taken from the
 * "key_url" and "key_title" arguments. Links with web-like schemes stay in the view, while other
 * schemes are handed to an external app. When no title was passed, the page's own title fills the
 * title bar. Back presses step through the WebView history first, and the WebView is detached and
 * destroyed along with the fragment.
 */
package com.netease.cbg.urssdk.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.ui.fragment.UrsBaseFragment;

public class UrsWebFragment extends UrsBaseFragment {
    private WebView webView;
    private String url;
    private String title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.urs_fragment_web, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("key_url");
            title = getArguments().getString("key_title");
        }
        // When no title was passed this sets a null title; the page title replaces it later
        // through the two callbacks below.
        titleBar.setTitle(title);
        webView = (WebView) findView(R.id.web_view);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // 0x00 is fully transparent, so whatever lies behind the WebView shows through until the
        // page paints.
        webView.setBackgroundColor(0x00);
        // setAcceptThirdPartyCookies exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && (url.toLowerCase().startsWith("http") == false &&
                        url.toLowerCase().startsWith("intent") == false &&
                        url.toLowerCase().startsWith("ftp") == false)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // If no app can handle the intent, the exception is swallowed and true is
                        // still returned, so the WebView never tries to load that URL itself.
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                // Loading in this view and returning true keeps every navigation inside the
                // fragment instead of leaving it to default handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both callbacks check the title passed in the arguments, not the page's, so an
                // explicit title always wins over the page's own.
                if (TextUtils.isEmpty(title)) {
                    titleBar.setTitle(view.getTitle());
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(UrsWebFragment.this.title)) {
                    titleBar.setTitle(view.getTitle());
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onBackPressed(boolean end) {
        // When end is true, history is skipped and the base class handles the press directly.
        if (webView.canGoBack() && end == false) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed(end);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal comes first so the view is out of the hierarchy before it is destroyed;
        // exceptions are swallowed, so a WebView that was never created or has no parent does not
        // make onDestroy fail.
        try {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        } catch (Exception e) {
        }
    }
}
