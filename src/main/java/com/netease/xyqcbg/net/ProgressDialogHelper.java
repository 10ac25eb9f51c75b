package com.netease.xyqcbg.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.netease.cbg.widget.LoadingDialog;

/**
 * Creates and dismisses the loading dialog of a request: "full" spreads it over the whole window,
 * and showBlackBg (ProgressNetCallback.SHOW_BLACK_BG_TRUE) dims what is behind it.
 */
public final class ProgressDialogHelper {
    private static final float DIM_AMOUNT = 0.6f;

    private ProgressDialogHelper() {
    }

    public static Dialog create(Context context, boolean full, int showBlackBg) {
        LoadingDialog dialog = new LoadingDialog(context, "加载中");
        dialog.setDimAmount(showBlackBg == ProgressNetCallback.SHOW_BLACK_BG_TRUE ? DIM_AMOUNT : 0);
        if (full) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        return dialog;
    }

    public static Dialog createLoadingDialog(Context context, boolean full, int showBlackBg) {
        return create(context, full, showBlackBg);
    }

    /**
     * Dismisses a showing dialog unless its activity is already gone (dismissing then would throw).
     */
    public static void dismiss(Dialog dialog, Context context, boolean full) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        dialog.dismiss();
    }

    public static void dismissDialog(Dialog dialog, Context context, boolean full) {
        dismiss(dialog, context, full);
    }
}
