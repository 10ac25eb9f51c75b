package com.netease.cbgbase.utils;

import android.view.View;

/**
 * Guards a tapped view against repeat taps: after a tap the view stays disabled for a short while, so
 * a quick second tap does not run its action (e.g. open the same confirm dialog) twice.
 */
public class ViewClickUtil {

    public static final long REPEAT_GUARD_MS = 500;

    public static void handleClick(final View view) {
        if (view == null || !view.isEnabled()) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, REPEAT_GUARD_MS);
    }
}
