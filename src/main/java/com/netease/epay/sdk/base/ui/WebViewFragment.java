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

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.util.NetworkUtils;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.BaseWebView;
import com.netease.epay.sdk.base.view.ErrorView;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.SwebProgressBar;

/**
 * A web page as a full page of an SDK screen (WebViewActivity and the screens built on
 * FragmentLayoutActivity); it reads the same arguments as WebViewDialogFragment. The back key goes
 * back in the page's history first; a page may take the title bar's menu and the back key away
 * (hideActionMenuAndLostBackKey) until it gives them back.
 */
public class WebViewFragment extends SdkFragment implements IWebViewFragmentService {
    private WebViewFragmentDelegate delegate;
    private FragmentTitleBar bar;
    private BaseWebView webView;
    private ErrorView webErrorView;
    private String titleName;
    private boolean backKeyLost;

    public static WebViewFragment newInstance(boolean needTitle, String postUrl) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(WebViewDialogFragment.NEED_TITLE_KEY, needTitle);
        bundle.putString(WebViewDialogFragment.URL_KEY, postUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WebViewFragment newInstance(boolean needTitle, String titleName, boolean needBack, String postUrl, String postFormData, String helpAddress) {
        WebViewFragment fragment = newInstance(needTitle, postUrl);
        Bundle bundle = fragment.getArguments();
        bundle.putString(WebViewDialogFragment.TITLE_NAME_KEY, titleName);
        bundle.putBoolean(WebViewDialogFragment.NEED_BACK_KEY, needBack);
        bundle.putString(WebViewDialogFragment.FORM_DATA_KEY, postFormData);
        bundle.putString(WebViewDialogFragment.HELP_ADDRESS_KEY, helpAddress);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epaysdk_fragdialog_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        boolean needTitle = bundle.getBoolean(WebViewDialogFragment.NEED_TITLE_KEY, true);
        titleName = bundle.getString(WebViewDialogFragment.TITLE_NAME_KEY, null);
        final String helpAddress = bundle.getString(WebViewDialogFragment.HELP_ADDRESS_KEY, null);
        String postUrl = bundle.getString(WebViewDialogFragment.URL_KEY, "https://epay.163.com");

        bar = (FragmentTitleBar) view.findViewById(R.id.ftb);
        bar.setCloseShow(false);
        bar.setBackShow(bundle.getBoolean(WebViewDialogFragment.NEED_BACK_KEY, true));
        bar.setBackListener(v -> back());
        bar.setSubtitleShow(bundle.getBoolean(WebViewDialogFragment.NEED_SECONDE_TITLE_KEY, true));
        if (!TextUtils.isEmpty(helpAddress)) {
            bar.setHelpShow(true);
            bar.setHelpListener(v -> WebViewActivity.launch(getContext(), helpAddress));
        }
        if (!TextUtils.isEmpty(titleName)) {
            bar.setTitle(titleName);
        }

        delegate = new WebViewFragmentDelegate(this, postUrl, bundle.getString(WebViewDialogFragment.FORM_DATA_KEY, null),
                bundle.getString(WebViewDialogFragment.COOKIE_KEYS_KEY, ""), bundle.getString(WebViewDialogFragment.COOKIE_KEY, ""),
                bundle.getBoolean(WebViewDialogFragment.IS_LOGIN_KEY, false));
        webView = (BaseWebView) view.findViewById(R.id.webView);
        webView.setHyBridConfigs(postUrl);
        webErrorView = (ErrorView) view.findViewById(R.id.webErrorView);
        webErrorView.setOnRetryBtnClickListener(v -> {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                ToastUtil.show(getContext(), "当前网络不可用，请检查网络配置");
                return;
            }
            webErrorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        });
        SwebProgressBar progressBar = (SwebProgressBar) view.findViewById(R.id.progressbar);
        if (!needTitle) {
            bar.setVisibility(View.GONE);
        }
        delegate.initView(this, webView, webErrorView, progressBar);
        delegate.loadUrl();
    }

    /** Back in the page's history, else the page closes (onClosePage). */
    public void back() {
        if (webView != null) {
            WebBackForwardList list = webView.copyBackForwardList();
            if (webView.canGoBack() && list != null && list.getCurrentIndex() > 0) {
                webView.goBack();
                return;
            }
        }
        onClosePage();
    }

    /** Leaves the page; screens that ask before closing override this. */
    protected void onClosePage() {
        if (webView != null && webView.isPageClosePrompt() && getActivity() != null) {
            final String question = webView.getPageClosePromptTitle();
            TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                @Override
                public CharSequence getMsg() {
                    return TextUtils.isEmpty(question) ? "确定离开当前页面吗？" : question;
                }

                @Override
                public void rightClick() {
                    webView.setPageClosePrompt(false, null);
                    onClosePage();
                }
            }).show(getActivity().getSupportFragmentManager(), "pageClosePrompt");
            return;
        }
        if (delegate != null) {
            delegate.finish(this);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (!backKeyLost) {
            back();
        }
        return true;
    }

    /** The page takes over: the title bar's menu is hidden and the back key does nothing until restoreActionMenu. */
    public void hideActionMenuAndLostBackKey() {
        backKeyLost = true;
        if (bar != null) {
            bar.setBackShow(false);
            bar.setHelpShow(false);
        }
    }

    @Override
    public void restoreActionMenu() {
        backKeyLost = false;
        if (bar != null) {
            Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
            bar.setBackShow(bundle.getBoolean(WebViewDialogFragment.NEED_BACK_KEY, true));
            bar.setHelpShow(!TextUtils.isEmpty(bundle.getString(WebViewDialogFragment.HELP_ADDRESS_KEY, null)));
        }
    }

    @Override
    public void changeBackIcon(WebView view) {
        if (bar == null || view == null) {
            return;
        }
        WebBackForwardList list = view.copyBackForwardList();
        boolean firstPage = !(view.canGoBack() && list != null && list.getCurrentIndex() > 0);
        bar.setBackIcon(firstPage ? R.drawable.epaysdk_icon_close : R.drawable.epaysdk_icon_back);
    }

    @Override
    public void setTitleText(@Nullable String title) {
        if (!TextUtils.isEmpty(titleName)) {
            title = titleName;
        }
        if (title != null && title.length() > 9) {
            title = title.substring(0, 9) + "...";
        }
        if (bar != null && !TextUtils.isEmpty(title)) {
            bar.setTitle(title);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        changeBackIcon(view);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (webErrorView != null && webErrorView.getVisibility() == View.VISIBLE) {
            webErrorView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        changeBackIcon(view);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request != null && request.isForMainFrame() && webErrorView != null) {
            webErrorView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (delegate != null) {
            delegate.onActivityResult(requestCode, resultCode, data);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
    }
}
