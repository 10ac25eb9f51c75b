package com.netease.epay.sdk.h5c.ui;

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
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.IWebViewFragmentService;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.view.ErrorView;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.SwebProgressBar;
import com.netease.epay.sdk.h5c.Constants;
import com.netease.epay.sdk.h5c.R;
import com.netease.epay.sdk.h5c.msg.H5cWebViewOptionMsg;
import com.netease.epay.sdk.h5c.util.QuickBackClickHandler;
import com.netease.epay.sdk.h5c.view.H5cWebView;

/**
 * The page of an H5C screen: the native title bar the page config asks for, and the H5C web view
 * with its bridge. Back goes to the page's interceptor or history first, then closes the screen.
 */
public class H5CWebViewFragment extends SdkFragment implements IWebViewFragmentService {
    public static final String TAG = "H5CWebViewFragment";
    private static final String ARG_URL = "url";
    private static final String ARG_CONFIG = "pageConfig";

    private FragmentTitleBar bar;
    private H5cWebView webView;
    private ErrorView errorView;
    private H5CWebViewDelegate delegate;
    private QuickBackClickHandler backHandler;

    public static H5CWebViewFragment newInstance(String url, H5cPageConfig config) {
        H5CWebViewFragment fragment = new H5CWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putSerializable(ARG_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    private H5cPageConfig config() {
        Object c = getArguments() == null ? null : getArguments().getSerializable(ARG_CONFIG);
        return c instanceof H5cPageConfig ? (H5cPageConfig) c : H5cPageConfig.NO_TITLE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epaysdk_frag_h5c_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        H5cPageConfig config = config();
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);

        bar = view.findViewById(R.id.ftb);
        bar.setBackListener(v -> {
            if (!backHandler.handleBack()) {
                closePage();
            }
        });
        bar.setCloseListener(v -> closePage());
        applyTitle(config.titleVisible, config.showBack, config.showClose, config.title);

        webView = view.findViewById(R.id.webView);
        webView.setHyBridConfigs(url);
        errorView = view.findViewById(R.id.webErrorView);
        errorView.setOnRetryBtnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.reload();
        });
        delegate = new H5CWebViewDelegate(this, url, config.html);
        webView.attachH5CWebViewDelegate(delegate);
        backHandler = new QuickBackClickHandler(webView);
        delegate.initView(this, webView, errorView, (SwebProgressBar) view.findViewById(R.id.progressbar));
        delegate.loadUrl();
    }

    private void applyTitle(boolean visible, boolean showBack, boolean showClose, String title) {
        if (bar == null) {
            return;
        }
        bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        bar.setBackShow(showBack);
        bar.setCloseShow(showClose);
        if (!TextUtils.isEmpty(title)) {
            bar.setTitle(title);
        }
    }

    /** The page changes its title bar (setH5CWebViewOptions). */
    public void updateTitleConfig(H5cWebViewOptionMsg options) {
        applyTitle(options.visible, options.showBack, options.showClose, options.title);
    }

    public boolean isTitleBarVisible() {
        return bar != null && bar.getVisibility() == View.VISIBLE;
    }

    private void closePage() {
        FragmentActivity activity = getActivity();
        if (activity instanceof H5CWebViewActivity) {
            ((H5CWebViewActivity) activity).finish(Constants.ActivityFinishReason.NORMAL);
        } else if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (backHandler == null || !backHandler.handleBack()) {
            closePage();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null && webView.getPageResultCallback() != null) {
            webView.getPageResultCallback().handleResult(requestCode, resultCode, data);
        }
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
        if (delegate != null) {
            delegate.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
        super.onDestroy();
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
    public void setTitleText(String title) {
        String fixed = config().title;
        if (bar != null && TextUtils.isEmpty(fixed) && !TextUtils.isEmpty(title)) {
            bar.setTitle(title);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        changeBackIcon(view);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        changeBackIcon(view);
    }

    @Override
    public void restoreActionMenu() {
        if (bar != null) {
            bar.setBackShow(config().showBack);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request != null && request.isForMainFrame() && errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
    }
}
