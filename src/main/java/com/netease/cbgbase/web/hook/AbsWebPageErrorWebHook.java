package com.netease.cbgbase.web.hook;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

/**
 * Shows an error page when the main page fails to load and hides it again once a load succeeds;
 * subclasses supply the page itself.
 */
public abstract class AbsWebPageErrorWebHook extends SimpleWebHook {
    private boolean mainFrameError = false;
    private boolean errorShown = false;

    /** Whether this hook shows an error page at all. */
    protected boolean isErrorPageEnabled() {
        return true;
    }

    protected abstract void showErrorPage();

    protected abstract void hideErrorPage();

    /** Hides the error page and loads the page again. */
    protected void retry() {
        if (errorShown) {
            errorShown = false;
            hideErrorPage();
        }
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        mainFrameError = false;
    }

    @Override
    public void onReceivedError(WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(request, error);
        if (request != null && request.isForMainFrame()) {
            mainFrameError = true;
        }
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (!isErrorPageEnabled()) {
            return;
        }
        if (mainFrameError) {
            errorShown = true;
            showErrorPage();
        } else if (errorShown) {
            errorShown = false;
            hideErrorPage();
        }
    }
}
