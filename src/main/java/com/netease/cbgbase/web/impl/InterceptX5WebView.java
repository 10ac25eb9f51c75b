package com.netease.cbgbase.web.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.netease.cbgbase.web.CustomWebView;

/**
 * The engine view that reports its own scroll offsets and scroll changes (the X5 kernel scrolls
 * inside the view, not the view itself); here it runs on the system WebView.
 */
public class InterceptX5WebView extends CustomWebView {

    public interface OnScrollChangedListener {
        void onScrollChanged(View webView, int l, int t, int oldL, int oldT);
    }

    private OnScrollChangedListener x5OnScrollChangedListener;

    public InterceptX5WebView(Context context) {
        super(context);
    }

    public InterceptX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setX5OnScrollChangedListener(OnScrollChangedListener listener) {
        this.x5OnScrollChangedListener = listener;
    }

    public int getWebScrollX() {
        return getScrollX();
    }

    public int getWebScrollY() {
        return getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        if (x5OnScrollChangedListener != null) {
            x5OnScrollChangedListener.onScrollChanged(this, l, t, oldL, oldT);
        }
    }
}
