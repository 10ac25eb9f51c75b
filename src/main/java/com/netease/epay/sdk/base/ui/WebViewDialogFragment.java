/*
 * Shows a web page in a full-screen dialog fragment with a title bar, a progress bar and an error
 * view. The factory methods pack the page options into the arguments Bundle. onViewCreated unpacks
 * them and builds a WebViewFragmentDelegate from the URL, form data, cookie and login flag. It
 * then hands the views to the delegate and starts the load. Activity results and lifecycle events
 * are forwarded to the delegate. This class handles the title, the back icon, and back presses
 * through the web history.
 */
package com.netease.epay.sdk.base.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.util.NetworkUtils;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.BaseWebView;
import com.netease.epay.sdk.base.view.ErrorView;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.SwebProgressBar;

public class WebViewDialogFragment extends SdkFragment implements IWebViewFragmentService, IFullScreenDialogFragment {
    /**
     * Read in onViewCreated. When false, the title bar is hidden and no progress bar is looked up.
     */
    private boolean needTitle = true;
    /**
     * WEBVIEW用传值KEY
     */
    public static final String NEED_TITLE_KEY = "WebView_isNeedTitle";
    public static final String NEED_SECONDE_TITLE_KEY = "WebView_isNeedSecondTitle";
    public static final String NEED_BACK_KEY = "WebView_isNeedBack";
    public static final String URL_KEY = "WebView_postUrl";
    public static final String FORM_DATA_KEY = "WebView_postFormData";
    public static final String HELP_ADDRESS_KEY = "WebView_helpAddress";
    public static final String TITLE_NAME_KEY = "WebView_TitleName";
    public static final String COOKIE_KEY = "WebView_cookie";
    public static final String COOKIE_KEYS_KEY = "WebView_cookie_key";
    public static final String IS_LOGIN_KEY = "WebView_isLogin";
    /**
     * Created in onViewCreated, so finish and the forwarded events do nothing before the view
     * exists.
     */
    private WebViewFragmentDelegate delegate;
    private FragmentTitleBar bar;
    private ImageView viewBack;
    private BaseWebView webView;
    private ErrorView webErrorView;
    private SwebProgressBar progressBar;
    private String postFormData, helpAddress, titleName, cookie, cookieKey, postUrl;
    private boolean isLogin;

    /**
     * Shortcut that keeps the second title and back enabled and sets no title name, help address,
     * form data or cookie.
     */
    public static WebViewDialogFragment newInstance(boolean needTitle, String postUrl) {
        return newInstance(needTitle, true, postUrl, null, null);
    }

    public static WebViewDialogFragment newInstance(boolean needTitle, boolean needSecondTitle, String url, String cookieKey, String cookie) {
        return newInstance(needTitle, null, needSecondTitle, true, null, url, null, cookieKey, cookie);
    }

    /**
     * Unlike the nine-argument form, this sets the login flag but no help address, form data or
     * cookies. onViewCreated therefore reads those as null or empty.
     */
    public static WebViewDialogFragment newInstance(boolean needTitle, String titleName, boolean needSecondTitle, boolean needBack, String postUrl, boolean isLogin) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(NEED_TITLE_KEY, needTitle);
        bundle.putBoolean(NEED_SECONDE_TITLE_KEY, needSecondTitle);
        bundle.putBoolean(NEED_BACK_KEY, needBack);
        bundle.putString(URL_KEY, postUrl);
        bundle.putString(TITLE_NAME_KEY, titleName);
        bundle.putBoolean(IS_LOGIN_KEY, isLogin);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WebViewDialogFragment newInstance(boolean needTitle, String titleName, boolean needSecondTitle, boolean needBack,
                                                    String helpAddress, String postUrl, String postFormData, String cookieKey, String cookie) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, postUrl);
        bundle.putString(FORM_DATA_KEY, postFormData);
        bundle.putBoolean(NEED_TITLE_KEY, needTitle);
        bundle.putString(TITLE_NAME_KEY, titleName);
        bundle.putBoolean(NEED_BACK_KEY, needBack);
        bundle.putString(HELP_ADDRESS_KEY, helpAddress);
        bundle.putBoolean(NEED_SECONDE_TITLE_KEY, needSecondTitle);
        bundle.putString(COOKIE_KEY, cookie);
        bundle.putString(COOKIE_KEYS_KEY, cookieKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_fragdialog_webview, null);
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    /**
     * Shows the back arrow only when there is earlier history (canGoBack and a current index above
     * 0), otherwise the close icon. This is the same test back uses, so the icon matches what a
     * tap will do.
     */
    @Override
    public void changeBackIcon(WebView view) {
        if (view == null) {
            return;
        }
        WebBackForwardList webBackForwardList = view.copyBackForwardList();
        if (view.canGoBack() && webBackForwardList != null && webBackForwardList.getCurrentIndex() > 0) {
            // 不是首页
            viewBack.setImageResource(R.drawable.epaysdk_icon_back);
        } else {
            viewBack.setImageResource(R.drawable.epaysdk_icon_close);
        }
    }

    /**
     * Steps back in web history when there is an earlier entry. On the first page, or before the
     * web view exists, it closes through finish.
     */
    public void back() {
        if (webView == null) {
            finish();
            return;
        }
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        if (webView.canGoBack() && webBackForwardList != null && webBackForwardList.getCurrentIndex() > 0) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Closing is left to the delegate. Before onViewCreated the delegate is null and this does
     * nothing.
     */
    public void finish() {
        if (delegate != null) {
            delegate.finish(this);
        }
    }

    /**
     * Shared by the title bar's back icon and the error view's retry button.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {// 无网络，重试
            if (v == viewBack) {
                back();
            } else if (v == webErrorView.getRetryButton()) {
                // Without a network the toast shows, the error view stays in place, and no reload
                // is tried.
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    ToastUtil.show(getContext(), "当前网络不可用，请检查网络配置");
                    return;
                }
                webErrorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.reload();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (delegate != null) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bar = (FragmentTitleBar) view.findViewById(R.id.ftb);
        bar.setCloseShow(false);
        // The bar's back listener and the icon click both lead to back, so either control pops web
        // history before closing.
        bar.setBackListener(v -> back());
        // 获取标题栏导航按钮
        viewBack = (ImageView) bar.findViewById(R.id.iv_frag_back_c);
        if (viewBack != null) {
            viewBack.setOnClickListener(onClickListener);
            viewBack.setImageResource(R.drawable.epaysdk_icon_close);
        }

        Bundle bundle = getArguments();
        // Defaults to true, so a missing arguments Bundle still shows the second title. The other
        // fields then stay null.
        boolean needSecondTitle = true;
        if (bundle != null) {
            needTitle = bundle.getBoolean(NEED_TITLE_KEY, true);
            titleName = bundle.getString(TITLE_NAME_KEY, null);
            helpAddress = bundle.getString(HELP_ADDRESS_KEY, null);
            needSecondTitle = bundle.getBoolean(NEED_SECONDE_TITLE_KEY, true);
            // Bundle.getString returns the default both for a missing key and for a stored null.
            // So factory calls that pass null cookies end up with empty strings, and a null URL
            // becomes the fixed default.
            postUrl = bundle.getString(URL_KEY, "https://epay.163.com");
            postFormData = bundle.getString(FORM_DATA_KEY, null);
            cookie = bundle.getString(COOKIE_KEY, "");
            cookieKey = bundle.getString(COOKIE_KEYS_KEY, "");
            isLogin = bundle.getBoolean(IS_LOGIN_KEY, false);

        }
        // Built from the unpacked values. Below, initView hands the views to the delegate before
        // loadUrl starts the load.
        delegate = new WebViewFragmentDelegate(this, postUrl, postFormData, cookieKey, cookie, isLogin);
        webView = (BaseWebView) view.findViewById(R.id.webView);
        webView.setHyBridConfigs(postUrl);
        webErrorView = (ErrorView) view.findViewById(R.id.webErrorView);
        webErrorView.setOnRetryBtnClickListener(onClickListener);
        // Only a titled page gets a progress bar. Otherwise initView receives null for it.
        if (needTitle) {
            progressBar = (SwebProgressBar) view.findViewById(R.id.progressbar);
        } else {
            bar.setVisibility(View.GONE);
        }
        delegate.initView(this, webView, webErrorView, progressBar);
        bar.setSubtitleShow(needSecondTitle);
        delegate.loadUrl();
    }

    /**
     * Lifecycle events reach the delegate only after onViewCreated has created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    /**
     * A fixed titleName overrides the page title. Text longer than 9 characters is cut to its
     * first 9 plus "...", so a 12-character title shows 9 characters and three dots. An empty
     * result leaves the current title as it is.
     */
    @Override
    public void setTitleText(@Nullable String title) {
        if (!TextUtils.isEmpty(titleName)) {
            title = titleName;
        }

        if (title != null && title.length() > 9) {
            title = title.substring(0, 9) + "...";
        }
        //刷新标题栏
        if (!TextUtils.isEmpty(title)) {
            bar.setTitle(title);
        }
    }

    /**
     * The page and history callbacks are left empty, so the back icon changes only through
     * changeBackIcon.
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void restoreActionMenu() {

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }
}
