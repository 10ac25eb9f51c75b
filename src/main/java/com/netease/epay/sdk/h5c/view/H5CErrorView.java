/*
 * Supplies the error page for the h5c web screen: it inflates its own layout, binds that layout's
 * retry button into the inherited btnTry field, and keeps a separate exit view whose click handler
 * callers attach afterwards.
 */
package com.netease.epay.sdk.h5c.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.netease.epay.sdk.base.view.ErrorView;
import com.netease.epay.sdk.h5c.R;

public class H5CErrorView extends ErrorView {

    private View bntExit;

    @Override
    protected void initContentView() {
        View.inflate(getContext(), R.layout.epaysdk_h5c_webview_error, this);
        btnTry = (Button) findViewById(R.id.base_btn_retry);
        bntExit = findViewById(R.id.exit);
    }

    public void setExitListener(OnClickListener listener) {
        // findViewById returns null when the layout has no view with this id, so the check keeps
        // this call harmless.
        if (bntExit != null) {
            bntExit.setOnClickListener(listener);
        }
    }

    public H5CErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getExitButton() {
        return bntExit;
    }

}
