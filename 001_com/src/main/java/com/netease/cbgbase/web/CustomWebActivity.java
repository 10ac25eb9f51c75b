package com.netease.cbgbase.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.netease.cbgbase.R;

/**
 * The app's web page: a toolbar with the page title and a WebView loading the url passed as
 * "key_param_url" (title "key_param_title"; without one the page's own title is shown).
 */
public class CustomWebActivity extends AppCompatActivity {
    public static final String KEY_PARAM_URL = "key_param_url";
    public static final String KEY_PARAM_TITLE = "key_param_title";

    protected Toolbar mToolbar;
    protected WebView webView;
    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected String url;
    protected String title;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, CustomWebActivity.class);
        intent.putExtra(KEY_PARAM_URL, url);
        intent.putExtra(KEY_PARAM_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected int getLayoutResId() {
        return R.layout.base_activity_custom_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initData();
        initViews();
        initTitle();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(KEY_PARAM_URL);
        title = intent.getStringExtra(KEY_PARAM_TITLE);
    }

    protected void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        mProgressBar = findViewById(R.id.progress_web);
        webView = findViewById(R.id.web_view);
        mWebView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }
        });
    }

    protected void initTitle() {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    /** The title shown: the one passed in, else the page's own. */
    public CharSequence getWebTitle() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        String pageTitle = webView == null ? null : webView.getTitle();
        return pageTitle == null ? "" : pageTitle;
    }

    public WebView getWebView() {
        return webView;
    }

    public Context getContext() {
        return this;
    }

    protected void hideKeyBoard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Toolbar back arrow: closes the page; true when handled. */
    protected boolean onHomeActionPressed() {
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return onHomeActionPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
