package com.netease.cbg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One-time guide to the wallet entry of the "me" page: the screen dims and a tip appears under the
 * wallet entry given with setAnchorView; a tap anywhere closes it.
 */
public class WalletGuideDialog extends Dialog {
    private final FrameLayout mRoot;
    private final TextView mTipView;

    public WalletGuideDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mRoot = new FrameLayout(context);
        mRoot.setBackgroundColor(0x99000000);
        mTipView = new TextView(context);
        mTipView.setText("钱包在这里：余额、提现和交易记录都可以在这里查看");
        mTipView.setTextColor(Color.WHITE);
        mTipView.setTextSize(15);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTipView.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        mRoot.addView(mTipView, params);
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mRoot);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Puts the tip just below the anchor (the wallet entry). */
    public void setAnchorView(final View anchor) {
        if (anchor == null) {
            return;
        }
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                int[] anchorLocation = new int[2];
                int[] rootLocation = new int[2];
                anchor.getLocationOnScreen(anchorLocation);
                mRoot.getLocationOnScreen(rootLocation);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTipView.getLayoutParams();
                params.topMargin = anchorLocation[1] - rootLocation[1] + anchor.getHeight();
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                mTipView.setLayoutParams(params);
            }
        });
    }
}
