/*
 * Wraps another click listener and forwards a click only when more than MIN_CLICK_DELAY_TIME has
 * passed since the last forwarded one; other clicks are dropped and reported through
 * ExceptionUtil.uploadSentry.
 */
package com.netease.epay.sdk.base.view.listener;

import android.view.View;

import com.netease.epay.sdk.base.util.ExceptionUtil;

/**
 * 防快速多次点击监听器
 */
public class OnFastMultiClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;
    private View.OnClickListener listener;

    public OnFastMultiClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Only an accepted click moves lastClickTime, so the window counts from the last forwarded
        // click: with lastClickTime 1000, a click at 1400 (gap 400) is dropped and one at 1501
        // (gap 501) passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            if (listener != null) {
                listener.onClick(v);
            }
        } else {
            // If reading the context's class fails, className stays null and the report is still
            // sent.
            String className = null;
            try {
                className = "click too fast:" + v.getContext().getClass().getName();
            } catch (Exception e) {
                //ignored
            }
            ExceptionUtil.uploadSentry("EP01G1", className);
        }
    }
}
