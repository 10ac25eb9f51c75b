package com.netease.cc.utils.bar;

import android.view.View;

import com.netease.cc.common.ui.UiUtils;

/**
 * Shows or hides a room's control bars together; null bars are skipped.
 */
public class BarUtils {

    public static void setBarsVisible(boolean visible, View... bars) {
        if (bars == null) {
            return;
        }
        for (View bar : bars) {
            if (bar != null) {
                UiUtils.setVisibilityWithReset(bar, visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
