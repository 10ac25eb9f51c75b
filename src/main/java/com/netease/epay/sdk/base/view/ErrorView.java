package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.netease.epay.sdk.base.R;

/**
 * What a web page shows instead of the page when it could not be loaded: a message and a retry
 * button (id base_btn_retry); subclasses may inflate their own content with the same button id.
 */
public class ErrorView extends LinearLayout {
    protected Button btnTry;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initContentView();
    }

    protected void initContentView() {
        View.inflate(getContext(), R.layout.epaysdk_view_webview_error, this);
        btnTry = (Button) findViewById(R.id.base_btn_retry);
    }

    public Button getRetryButton() {
        return btnTry;
    }

    public void setOnRetryBtnClickListener(OnClickListener listener) {
        if (btnTry != null) {
            btnTry.setOnClickListener(listener);
        }
    }
}
