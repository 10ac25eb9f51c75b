package com.netease.cbgbase.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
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
import com.netease.cbgbase.web.hook.BaseWebHook;

/**
 * The app's web page: a toolbar with the page title and a web view loading the url passed as
 * "key_param_url" (title "key_param_title"; without one the page's own title is shown). A
 * CustomWebView gets the hooks of WebHookManager and the page's own JS calls (jsBridge), and the
 * hooks get this screen's lifecycle, menu, back and result events.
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
    /** The screen's hooks; null when the layout's web view is not a CustomWebView. */
    protected WebHookDispatcher webHookDispatcher;
    protected final WebJsBridge jsBridge = new WebJsBridge();
    protected WebContainerViewHelper webContainerViewHelper;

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
        loadPage();
    }

    /** Loads the page's url; a screen whose url needs something first (a sign-in ticket) gets it here. */
    protected void loadPage() {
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
                // the title is shown by the toolbar's own title view
                getSupportActionBar().setDisplayShowTitleEnabled(findViewById(R.id.tv_toolbar_title) == null);
            }
        }
        mProgressBar = findViewById(R.id.progress_web);
        webView = findViewById(R.id.web_view);
        mWebView = webView;
        webContainerViewHelper = new WebContainerViewHelper(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (webView instanceof CustomWebView) {
            webHookDispatcher = WebHookManager.getInstance().createDispatcher(webView);
            // the screen's own calls and its progress/title come before the app's hooks
            webHookDispatcher.addHook(0, jsBridge);
            webHookDispatcher.addHook(1, new PageStateHook());
            ((CustomWebView) webView).setWebHookDispatcher(webHookDispatcher);
            webHookDispatcher.onActivityCreate(this);
        } else {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                    showProgress(true);
                }

                @Override
                public void onPageFinished(WebView view, String pageUrl) {
                    showProgress(false);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    updateProgress(newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    showPageTitle(pageTitle);
                }
            });
        }
    }

    /** Updates the progress bar and the title from the page's events. */
    private class PageStateHook extends BaseWebHook {
        @Override
        public void onPageStarted(String pageUrl, Bitmap favicon) {
            showProgress(true);
        }

        @Override
        public void onPageFinished(String pageUrl) {
            showProgress(false);
        }

        @Override
        public void onProgressChanged(int newProgress) {
            updateProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(String pageTitle) {
            showPageTitle(pageTitle);
        }
    }

    private void showProgress(boolean show) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void updateProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    private void showPageTitle(String pageTitle) {
        if (TextUtils.isEmpty(title)) {
            setTitle(pageTitle);
        }
    }

    protected void initTitle() {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence newTitle, int color) {
        super.onTitleChanged(newTitle, color);
        if (webContainerViewHelper != null && webContainerViewHelper.toolbarTitle != null) {
            webContainerViewHelper.toolbarTitle.setText(newTitle);
        }
    }

    public WebContainerViewHelper getWebContainerViewHelper() {
        return webContainerViewHelper;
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
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean shown = super.onCreateOptionsMenu(menu);
        if (webHookDispatcher != null) {
            webHookDispatcher.onActivityCreateOptionsMenu(menu);
            return true;
        }
        return shown;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return onHomeActionPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webHookDispatcher != null) {
            webHookDispatcher.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        if (webHookDispatcher != null) {
            webHookDispatcher.onActivityPause();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (webHookDispatcher != null && webHookDispatcher.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (webHookDispatcher != null) {
            webHookDispatcher.onActivityConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        if (webHookDispatcher != null && webHookDispatcher.onBackPressed()) {
            return;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webHookDispatcher != null) {
            webHookDispatcher.onActivityDestroy();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
